/*
 * ListenerList of Navigator objects, where newArray gives the snapshot its Navigator[] type.
 */
package listeners;

import app.events.Navigator;

public class NavigatorListenerList extends ListenerList implements Navigator {

    @Override
    protected Navigator[] newArray(int size) {
        return new Navigator[size];
    }

}
