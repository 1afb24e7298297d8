package listeners;

import java.util.LinkedHashSet;
import java.util.Set;

/** The registered listeners of a state, each once. */
public class ListenerSet {
    private final Set listeners = new LinkedHashSet();

    public void add(Object listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
