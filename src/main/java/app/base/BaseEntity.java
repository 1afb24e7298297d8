/*
 * Abstract class that adds no members of its own to CoreComponent.
 */
package app.base;

import app.core.CoreComponent;

public abstract class BaseEntity extends CoreComponent  {
}
