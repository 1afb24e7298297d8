/*
 * Checked exception with no state of its own; HttpOfflineException extends it.
 */
package com.cyvotra.mylbw.api;

public class HttpException extends Exception{

}
