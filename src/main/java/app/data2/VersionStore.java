package app.data2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;

import java.io.InputStream;
import java.util.List;

import app.model2.DocumentFormat;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface VersionStore {
    Object saveVersionItem(long documentId, long versionId, Continuation continuation);

    Flow observeVersions();

    Object loadVersionById(long documentId, Continuation continuation);

    Object findVersionByKey(long documentId, long versionId, String title, Continuation continuation);

    Object saveVersionData(CoroutineScope scope, long documentId, long versionId, Continuation continuation);

    Object loadPageData(long documentId, long versionId, long pageId, boolean useCache, Continuation continuation);

    Object loadVersion(long documentId, long versionId, Continuation continuation);

    void refreshVersions();

    Object saveVersionKey(long documentId, long versionId, String key, Continuation continuation);

    Object clearVersions(Continuation continuation);

    Object loadPageRange(long documentId, long versionId, long pageId, int start, int count, Continuation continuation);

    Object loadVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    Object updateVersionName(long documentId, String name, Continuation continuation);

    StateFlow observeVersionState();

    Object deleteVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    Object updateVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    Object invalidateVersions(Continuation continuation);

    Object prepareVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    void setVersionListener(VersionListener listener);

    Object updateVersionKey(long documentId, long versionId, String key, Continuation continuation);

    Object deleteVersion(long documentId, long versionId, Continuation continuation);

    Object restoreVersions(Continuation continuation);

    void registerVersions(List versions);

    public interface VersionListener {
        Object onVersionAdded(long documentId, Continuation continuation);

        Object onVersionRemoved(long documentId, Continuation continuation);
    }

    // Kotlin default-argument bridges: format defaults to null, useCache to true.
    public static abstract class VersionStoreDefaults {
        public static Object deleteVersionData(VersionStore $this, long documentId, long versionId, DocumentFormat format, Continuation $completion, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteVersionData");
            }
            return $this.deleteVersionData(documentId, versionId, (($mask & 4) != 0) ? null : format, $completion);
        }

        public static Object loadPageData(VersionStore $this, long documentId, long versionId, long pageId, boolean useCache, Continuation $completion, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadPageData");
            }
            return $this.loadPageData(documentId, versionId, pageId, (($mask & 8) != 0) ? true : useCache, $completion);
        }
    }

    public interface VersionStreamSource {
        InputStream openStream(String str);
    }

    /** Renders (and caches) the image of a page of a version at width x height pixels; its file's Uri, null if it can't. */
    Object saveVersionRange(long documentId, long versionId, long pageId, int width, int height, kotlin.coroutines.Continuation<? super android.net.Uri> continuation);
}
