/*
 * Task failure with no task, message or cause; only subclasses or same-package code can construct
 * it.
 */
package com.cyvotra.mylbw.api.impl;

public class TaskOfflineException extends TaskException {
    protected TaskOfflineException() {
        super(null, null);
    }

}
