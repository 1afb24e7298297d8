/*
 * Coroutine generator scope written in Java against Kotlin's runtime. Subclasses implement
 * yielding a single value or a whole iterator. yieldAll feeds a Sequence's iterator through
 * yieldIterator and maps any result other than the suspension marker to Unit.
 */
package app.seq;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class YieldScope {

  public abstract Object yieldValue(Object value, Continuation continuation);

  public abstract Object yieldIterator(Iterator iterator, Continuation continuation);

  public final Object yieldAll(Sequence sequence, Continuation continuation) {
    Iterator iterator = sequence.iterator();
    Object result = yieldIterator(iterator, continuation);
    // A suspended yield hands the marker back to the caller unchanged.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
