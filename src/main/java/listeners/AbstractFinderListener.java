package listeners;

import events.Finder;

public abstract class AbstractFinderListener implements Finder.Listener {
}
