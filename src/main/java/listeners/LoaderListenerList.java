/*
 * ListenerList of Loader objects, where newArray gives the snapshot its Loader[] type.
 */
package listeners;

import app.events.Loader;

public class LoaderListenerList extends ListenerList implements Loader {

    @Override
    protected Loader[] newArray(int arraySize) {
        return new Loader[arraySize];
    }

}
