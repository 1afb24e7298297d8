/*
 * Abstract BaseEntity subclass declaring a checked, message-less NotModifiedException for
 * subclasses and its package.
 */
package com.cyvotra.mylbw.api.impl.services.tasks;

import app.core.BaseEntity;

public abstract class JsonTask extends BaseEntity
{
    protected static class NotModifiedException extends Exception
    {
        public NotModifiedException()
        {
        }
    }
}
