/*
 * ListenerList of Renderer objects, where newArray gives the snapshot its Renderer[] type.
 */
package listeners;

import app.events.Renderer;

public class RendererListenerList extends ListenerList implements Renderer {

    @Override
    protected Renderer[] newArray(int arraySize) {
        return new Renderer[arraySize];
    }

}
