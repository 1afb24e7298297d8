/*
 * Feature switch whose isEnabled always reports true.
 */
package app.reader2;

public abstract class Capabilities {

   public static boolean isEnabled() {
       return true;
   }
}
