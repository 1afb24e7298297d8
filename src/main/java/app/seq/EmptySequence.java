/*
 * Singleton Sequence reached through INSTANCE. drop with any n returns that same instance, and
 * iterator hands out EmptyIterators.EMPTY.
 */
package app.seq;

import java.util.Iterator;

import iterators.EmptyIterators;

final class EmptySequence implements Sequence, DroppableSequence {

  public static final EmptySequence INSTANCE = new EmptySequence();

  private EmptySequence() {}

  @Override
  public EmptySequence drop(int n) {
    return INSTANCE;
  }

  @Override
  public Iterator iterator() {
    return EmptyIterators.EMPTY;
  }
}
