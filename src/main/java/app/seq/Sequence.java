/*
 * Minimal contract: anything that can hand out an Iterator.
 */
package app.seq;

import java.util.Iterator;

public interface Sequence {

  public Iterator iterator();
}
