package app.selection;

import java.util.Arrays;

import app.media.Format;
import app.media.TrackGroup;
import app.util.Assertions;

/**
 * Abstract base class for {@link TrackSelection} implementations.
 */
public abstract class TrackSelectionBase implements TrackSelection {

  /**
   * The selection reason.
   */
  private final int selectionReason;
  protected final TrackGroup trackGroup;
  protected final int length;
  /**
   * The indices of the selected tracks in {@link #trackGroup}, in order of decreasing bandwidth.
   */
  protected final int[] trackIndices;
  /**
   * The {@link Format}s of the selected tracks, in order of decreasing bandwidth.
   */
  private final Format[] formats;
  private final long[] excludeUntilTimes;

  private boolean enabled;
  private int hashCache;

  /**
   * @param trackGroup The {@link TrackGroup}. Must not be null.
   * @param tracks     The indices of the selected tracks within the {@link TrackGroup}. Must not be
   *                   null or empty. May be in any order.
   */
  public TrackSelectionBase(TrackGroup trackGroup, int[] tracks,
                            int selectionReason) {
    // Rejects an empty array. A null tracks array fails here, before trackGroup is checked.
    Assertions.checkArgument(tracks.length > 0);
    this.selectionReason = selectionReason;
    this.trackGroup = Assertions.checkNotNull(trackGroup);
    length = tracks.length;

    // Set the formats, sorted in order of decreasing bandwidth.
    formats = new Format[length];
    for (int i = 0; i < tracks.length; i++) {
      formats[i] = trackGroup.getFormat(tracks[i]);
    }
    // Descending by bitrate, e.g. 500, 3000, 1000 becomes 3000, 1000, 500. Arrays.sort on objects
    // is stable, so equal bitrates keep their input order.
    Arrays.sort(formats, (o1, o2) -> o2.bitrate - o1.bitrate);

    // Set the format indices in the same order.
    trackIndices = new int[length];
    for (int i = 0; i < length; i++) {
      // Looked up from the sorted formats, so trackIndices[i] always matches formats[i].
      trackIndices[i] = trackGroup.indexOf(formats[i]);
    }

    // One entry per selected track, all zero at first.
    excludeUntilTimes = new long[length];
  }

  @Override
  public final TrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public final Format getFormat(int index) {
    return formats[index];
  }

  @Override
  public final int getTrackIndex(int index) {
    return trackIndices[index];
  }

  @Override
  public final int indexOfTrack(int index) {
    // Returns the position within this selection, or -1 if the group index is not selected.
    for (int i = 0; i < length; i++) {
      if (trackIndices[i] == index) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void reset() {
    // Do nothing.
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    TrackSelectionBase that = (TrackSelectionBase) other;
    // Only the group and the ordered indices count. The reason and the enabled flag are ignored.
    return trackGroup.equals(that.trackGroup) && Arrays.equals(trackIndices, that.trackIndices);
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void enable() {
    // Do nothing.
  }

  @Override
  public int hashCode() {
    // A computed hash of 0 looks the same as "not cached", so it is recomputed on every call.
    if (hashCache == 0) {
      int result = System.identityHashCode(trackGroup);
      result = 31 * result + Arrays.hashCode(trackIndices);
      hashCache = result;
    }
    return hashCache;
  }

  @Override
  public final int getSelectedTrackIndex() {
    // The subclass's selected position indexes the sorted arrays.
    return trackIndices[getSelectedIndex()];
  }

  @Override
  public final Format getSelectedFormat() {
    return formats[getSelectedIndex()];
  }

  @Override
  public void onPlaybackSpeedChanged(float playbackSpeed) {
    // Do nothing.
  }

  @Override
  public void onEnable() {
    TrackSelectionHooks.notifyEnabled(this);
  }

  @Override
  public void onDisable() {
    TrackSelectionHooks.notifyDisabled(this);
  }

  @Override
  public final int length() {
    return trackIndices.length;
  }

}
