/*
 * Abstract class that adds no members of its own to CoreStorage.
 */
package app.base;

import app.core.CoreStorage;

public abstract class BaseCache extends CoreStorage {}
