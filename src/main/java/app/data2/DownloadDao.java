package app.data2;

import app.model2.DocumentFormat;
import app.model2.SearchResult;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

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
                          Continuation cont);

    Object deleteDownloads(SearchResult.FileResult dl,
                        Continuation cont);

    Flow observeDownload(long id);

    void cancelDownload(long id);

    Object insertDownload(long id,
                          DocumentFormat format,
                          long size,
                          Continuation cont);

    Object resumeDownload(long id,
                          DocumentFormat format,
                          Continuation cont);

    Flow observeDownloads();

    Object loadDownload(long id,
                        Continuation cont);

    Object findDownload(long id,
                        DocumentFormat format,
                        String key,
                        Continuation cont);

    Object saveDownloadPart(SearchResult.FileResult download,
                            long id,
                            DocumentFormat format,
                            Continuation cont);
}
