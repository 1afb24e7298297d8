/*
 * Base for components that need a logger named after their runtime class and the ServiceLocator
 * given at construction, which subclasses reach through getContainer.
 */
package app.core;

import app.core.Logger;
import app.core.LoggerFactory;

public abstract class  ComponentBase {
    protected final Logger log;

    private final ServiceLocator container;

    protected ComponentBase(ServiceLocator container){
        this.log = LoggerFactory.getLogger(getClass());
        this.container = container;
    }

    protected ServiceLocator getContainer(){
        return container;
    }
}
