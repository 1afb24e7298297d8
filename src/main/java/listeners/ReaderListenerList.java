/*
 * ListenerList of Reader objects, where newArray gives the snapshot its Reader[] type.
 */
package listeners;

import app.events.Reader;

public class ReaderListenerList extends ListenerList implements Reader {

    @Override
    protected Reader[] newArray(int arraySize) {
        return new Reader[arraySize];
    }

}
