/*
 * ListenerList of Presenter objects, where newArray gives the snapshot its Presenter[] type.
 */
package listeners;

import app.events.Presenter;

public class PresenterListenerList extends ListenerList implements Presenter {

    @Override
    protected Presenter[] newArray(int arraySize) {
        return new Presenter[arraySize];
    }

}
