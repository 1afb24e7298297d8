/*
 * Gives Entity subclasses a no-argument constructor that passes null for both superclass
 * arguments.
 */
package app.core;

import entity.Entity;

public abstract class BaseEntity extends Entity {
    protected BaseEntity() {
        super(null, null);
    }
}
