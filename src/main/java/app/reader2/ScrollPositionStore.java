/*
 * Keeps a raw List of positions and updates it from a ScrollInfo.
 */
package app.reader2;

import java.util.List;

public interface ScrollPositionStore {
    List getPositions();
    void updatePosition(ScrollInfo scrollInfo);
}
