/*
 * Abstract Updater that stores its constructor names in a HashSet, so duplicates collapse: the
 * names ("a", "a", "b") leave two entries.
 */
package listeners;

import app.events.Updater;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public abstract class NamedSetBase implements Updater {
    private final Collection names;

    public NamedSetBase(String... names) {
        this.names = new HashSet(Arrays.asList(names));
    }
}
