/*
 * Stateless subtype of HttpException, so a handler catching HttpException also catches it.
 */
package com.cyvotra.mylbw.api;

public class HttpOfflineException extends HttpException{

}
