/*
 * Base type for classes that implement TextRenderer.Listener; it adds no members.
 */
package listeners;

import app.events.TextRenderer;

public abstract class AbstractTextRendererListener implements TextRenderer.Listener {
}
