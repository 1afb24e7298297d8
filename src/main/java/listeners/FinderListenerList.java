/*
 * ListenerList of Finder.Listener objects, where newArray gives getListeners a correctly typed
 * snapshot array.
 */
package listeners;

import app.events.Finder;

public class FinderListenerList extends ListenerList implements Finder.Listener {

    @Override
    protected Finder.Listener[] newArray(int arraySize) {
        return new Finder.Listener[arraySize];
    }

}
