/*
 * Base type for classes that implement Finder.Listener; it adds no members.
 */
package listeners;

import app.events.Finder;

public abstract class AbstractFinderListener implements Finder.Listener {
}
