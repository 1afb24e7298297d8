/*
 * isEnabled has no condition and returns true to every caller.
 */
package app.versions;

public abstract class Flags {
   public static boolean isEnabled() {
      return true;
   }
}
