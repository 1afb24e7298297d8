/*
 * Abstract class with an empty body that only extends CoreComponent.
 */
package app.base;

import app.core.CoreComponent;

public abstract class BaseRepository extends CoreComponent {}
