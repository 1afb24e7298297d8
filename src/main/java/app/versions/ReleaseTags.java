/*
 * Holds a public, mutable static tag string set to the same text as DebugTags.tag.
 */
package app.versions;

public abstract class ReleaseTags {
   public static String tag = "d9.z";
}
