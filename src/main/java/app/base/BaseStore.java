/*
 * Abstract class that extends CoreStorage and declares nothing else.
 */
package app.base;

import app.core.CoreStorage;

public abstract class BaseStore extends CoreStorage {
}
