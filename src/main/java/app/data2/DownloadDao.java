/*
 * Declares download operations keyed by a long id and a DocumentFormat, most of them suspend calls
 * that take a Kotlin Continuation. Only saveDownload (a Result of a MediaEntry list),
 * resumeDownload (a Result of a MediaTree) and findDownload (a Result<Long>) type their
 * Continuation, and the rest leave it raw. observeDownload and observeDownloads stream state, and
 * cancelDownload is the one plain call.
 */
package app.data2;

import app.model2.DocumentFormat;
import app.model2.SearchResult;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.domain.result.Result;
import app.model2.MediaEntry;
import app.model2.MediaFileDownload;
import app.model2.MediaTree;
import java.util.List;

public interface DownloadDao {
    Object updateDownload(long id,
                              DocumentFormat format,
                              long fileId,
                              Continuation cont);

    Object deleteDownload(long id,
                          DocumentFormat format,
                          Continuation cont);

    Object saveDownload(long id,
                          DocumentFormat format,
                          String value,
                          Continuation<? super Result<List<MediaEntry>>> cont);

    /**
     * Identifies the downloads by a SearchResult.FileResult rather than by the id and format that
     * its neighbours take.
     */
    Object deleteDownloads(SearchResult.FileResult dl,
                        Continuation cont);

    Flow observeDownload(long id);

    /**
     * Returns nothing and takes no Continuation, so a caller needs no coroutine to invoke it.
     */
    void cancelDownload(long id);

    Object insertDownload(long id,
                          DocumentFormat format,
                          long size,
                          Continuation cont);

    Object resumeDownload(long id,
                          DocumentFormat format,
                          Continuation<? super Result<MediaTree>> cont);

    Flow<List<MediaFileDownload>> observeDownloads();

    Object loadDownload(long id,
                        Continuation cont);

    Object findDownload(long id,
                        DocumentFormat format,
                        String key,
                        Continuation<? super Result<Long>> cont);

    Object saveDownloadPart(SearchResult.FileResult download,
                            long id,
                            DocumentFormat format,
                            Continuation cont);
}
