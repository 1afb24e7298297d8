/*
 * ListenerList of Counter objects, where newArray gives the snapshot its Counter[] type.
 */
package listeners;

import app.events.Counter;

public class CounterListenerList extends ListenerList implements Counter {

    @Override
    protected Counter[] newArray(int size) {
        return new Counter[size];
    }

}
