/*
 * Checked exception wrapping a cause; the one-argument form copies that cause's message, so its
 * cause must not be null.
 */
package com.cyvotra.mylbw.api;

public class UpgradeException extends Exception{

  public UpgradeException(String message, Throwable cause) {
    super(message, cause);
  }

  public UpgradeException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
