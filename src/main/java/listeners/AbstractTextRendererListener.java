package listeners;

import events.TextRenderer;

public abstract class AbstractTextRendererListener implements TextRenderer.Listener {
}
