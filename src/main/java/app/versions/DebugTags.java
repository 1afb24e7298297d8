/*
 * Holds a public, mutable static tag string that any caller can read or replace.
 */
package app.versions;

public abstract class DebugTags {
   public static String tag = "d9.z";
}
