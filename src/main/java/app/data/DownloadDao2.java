/*
 * Defines data access for download records: suspending calls to insert records and to delete them
 * by id, plus Flow queries that watch one download, all downloads, or those with a given status
 * and how many there are. Two default methods and a nested helper class both fall back to
 * IN_PROGRESS when no status is given. The helper class uses a bitmask to learn whether the caller
 * left the status out.
 */
package app.data;

import app.db.entity.MediaLibraryDownloadEntity;
import app.model2.DownloadStatus;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DownloadDao2 {
  /**
   * Suspending write; the result arrives through the continuation, and the returned Object may be
   * a suspension marker rather than a value.
   */
  Object insertAll(MediaLibraryDownloadEntity[] data, Continuation<? super kotlin.Unit> $completion);

  Object deleteByIds(long[] ids, Continuation<? super kotlin.Unit> $completion);

  Flow<List<MediaLibraryDownloadEntity>> observeDownload(long id);

  Flow<List<MediaLibraryDownloadEntity>> getAll();

  Flow<List<MediaLibraryDownloadEntity>> getActiveDownloads(DownloadStatus status);

  Flow<Integer> getActiveDownloadsCount(DownloadStatus status);

  /** The number of downloads still in progress. */
  default Flow<Integer> getActiveDownloadsCount() {
    return getActiveDownloadsCount(DownloadStatus.IN_PROGRESS);
  }

  /** The downloads still in progress. */
  default Flow<List<MediaLibraryDownloadEntity>> getDownloads() {
    return getActiveDownloads(DownloadStatus.IN_PROGRESS);
  }

  // Helpers for calls that omit the status argument; it then defaults to IN_PROGRESS.
  public abstract static class DownloadDaoDefaults {
    /**
     * Bit 0 of mask says whether status was omitted. For example, mask 1 with any status runs
     * getActiveDownloads(IN_PROGRESS), while mask 0 keeps the given status.
     */
    public static Flow getActiveDownloads$default(DownloadDao2 dao, DownloadStatus status, int mask, Object handler) {
      // A non-null handler is rejected outright, so the caller must pass null for the default to
      // apply.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActiveDownloads");
      } else {
        if ((mask & 1) != 0) {
          status = DownloadStatus.IN_PROGRESS;
        }

        return dao.getActiveDownloads(status);
      }
    }

    /**
     * Same mask rule as above, but for the count query: mask 1 counts IN_PROGRESS rows, mask 0
     * counts rows with the passed status.
     */
    public static Flow getActiveDownloadsCount$default(DownloadDao2 dao, DownloadStatus status, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActiveDownloadsCount");
      } else {
        if ((mask & 1) != 0) {
          status = DownloadStatus.IN_PROGRESS;
        }

        return dao.getActiveDownloadsCount(status);
      }
    }
  }
}
