/*
 * Thread-safe listener registry shared by the listener lists in this package. Additions go into a
 * list guarded by its own lock, and readers get a cached array snapshot that is rebuilt lazily
 * after each change. Subclasses supply newArray so the snapshot has their element type and can be
 * cast to it.
 */
package listeners;

import app.core.Logger;
import app.core.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerList {
    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    private final List listeners;
    private volatile Object[] listenersArray;

    public ListenerList() {
        this.listeners = new ArrayList();
        listenersArray = null;
    }

    public void addListener(Object listener) {

        if (listener == null)
            throw new NullPointerException("listener can not be null");
        // Duplicates, judged by equals, are skipped, so adding the same listener twice still
        // delivers each event to it once.
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }

            listeners.add(listener);
            // reset cache
            listenersArray = null;
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock when the cache is present, and the
     * second read inside the lock keeps two threads from both rebuilding it. Callers iterate the
     * returned array, so a listener added during a dispatch is first notified on the next event.
     */
    protected final Object[] getListeners() {
        Object[] result = listenersArray;
        if (result == null) {
            synchronized (listeners) {
                result = listenersArray;
                if (result == null) {
                    // Copy listeners list to array
                    result = listeners.toArray(newArray(listeners.size()));
                    // toArray fills the passed array when it is exactly the list's size, so the
                    // cached result keeps the subclass element type that the callers' casts rely
                    // on.
                    listenersArray = result;
                }
            }
        }
        return result;
    }

    protected abstract Object[] newArray(int arraySize);
}
