/*
 * Abstract class that extends CoreComponent and declares nothing else.
 */
package app.base;

import app.core.CoreComponent;

public abstract class BaseService extends CoreComponent {
}
