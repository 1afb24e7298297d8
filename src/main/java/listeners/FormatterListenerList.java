/*
 * ListenerList of Formatter objects, where newArray gives the snapshot its Formatter[] type.
 */
package listeners;

import app.events.Formatter;

public class FormatterListenerList extends ListenerList implements Formatter {
    @Override
    protected Formatter[] newArray(int size) {
        return new Formatter[size];
    }
}
