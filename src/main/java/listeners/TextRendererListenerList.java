/*
 * ListenerList of TextRenderer.Listener objects, where newArray makes the snapshot array that
 * nested listener type.
 */
package listeners;

import app.events.TextRenderer;

public class TextRendererListenerList extends ListenerList implements TextRenderer.Listener {

    @Override
    protected TextRenderer.Listener[] newArray(int arraySize) {
        return new TextRenderer.Listener[arraySize];
    }

}
