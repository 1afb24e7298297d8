/*
 * ListenerList of Saver objects, where newArray gives the snapshot its Saver[] type.
 */
package listeners;

import app.events.Saver;

public class SaverListenerList extends ListenerList implements Saver {
    @Override
    protected Saver[] newArray(int size) {
        return new Saver[size];
    }
}
