package app.seq;

import java.util.Iterator;

import async.Callback;
import core.VoidValue;
import suspension.SuspendMarkers;

public abstract class YieldScope {

  public abstract Object yieldValue(Object value, Callback continuation);

  public abstract Object yieldIterator(Iterator iterator, Callback continuation);

  public final Object yieldAll(Sequence sequence, Callback continuation) {
    Iterator iterator = sequence.iterator();
    Object result = yieldIterator(iterator, continuation);
    // A suspended yield hands the marker back to the caller unchanged.
    if (result == SuspendMarkers.suspended()) {
      return result;
    }
    return VoidValue.INSTANCE;
  }
}
