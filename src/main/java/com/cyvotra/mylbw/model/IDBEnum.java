/*
 * Lets an enum report the int code under which it is stored.
 */
package com.cyvotra.mylbw.model;

public interface IDBEnum {
    public int getDbValue();
}
