/*
 * ListenerList of Updater objects, where newArray gives the snapshot its Updater[] type.
 */
package listeners;

import app.events.Updater;

public class UpdaterListenerList extends ListenerList implements Updater {

    @Override
    protected Updater[] newArray(int size) {
        return new Updater[size];
    }
}
