/*
 * A Sequence that also offers drop(n), which returns another Sequence.
 */
package app.seq;

public interface DroppableSequence extends Sequence {
   Sequence drop(int n);
}
