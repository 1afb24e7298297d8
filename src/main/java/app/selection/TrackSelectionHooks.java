/*
 * Static callbacks that TrackSelectionBase calls on enable and disable; both bodies are empty.
 */
package app.selection;

public abstract class TrackSelectionHooks {
  public static void notifyEnabled(TrackSelection selection) {}
  public static void notifyDisabled(TrackSelection selection) {}
}
