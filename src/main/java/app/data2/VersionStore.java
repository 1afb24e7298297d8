package app.data2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;

import java.io.InputStream;
import java.util.List;

import app.model2.DocumentFormat;
import app.model2.DocumentVersionData;
import app.model2.HtmlTocElement;
import android.net.Uri;
import java.io.File;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Members ending in a Continuation are suspend functions returning the result or
 * COROUTINE_SUSPENDED. Raw Flow, StateFlow and Continuation types declare nothing, so callers must
 * cast.
 */
public interface VersionStore {
    Object saveVersionItem(long documentId, long versionId, Continuation continuation);

    Flow observeVersions();

    Object loadVersionById(long documentId, Continuation continuation);

    Object findVersionByKey(long documentId, long versionId, String title, Continuation continuation);

    /**
     * Takes a CoroutineScope besides the Continuation. It is the only member here that does.
     */
    Object saveVersionData(CoroutineScope scope, long documentId, long versionId, Continuation continuation);

    /**
     * Kotlin callers may leave out useCache. The bridge below then passes true.
     */
    Object loadPageData(long documentId, long versionId, long pageId, boolean useCache, Continuation continuation);

    Object loadVersion(long documentId, long versionId, Continuation<? super List<HtmlTocElement>> continuation);

    /**
     * Does not suspend, so it returns before any refresh completes.
     */
    void refreshVersions();


    Object clearVersions(Continuation continuation);


    Object loadVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);


    StateFlow observeVersionState();

    /**
     * Kotlin callers may leave out format. The bridge below then passes null.
     */
    Object deleteVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    Object updateVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    Object invalidateVersions(Continuation continuation);

    Object prepareVersionData(long documentId, long versionId, DocumentFormat format, Continuation continuation);

    /**
     * Takes a single listener. Whether a later call replaces an earlier one depends on the
     * implementation.
     */
    void setVersionListener(VersionListener listener);


    Object deleteVersion(long documentId, long versionId, Continuation continuation);

    Object restoreVersions(Continuation continuation);


    // ---- Members the screens and repositories call (data task); suspend members end in a typed Continuation. ----

    /** The page data (pages, links, table of contents) of a downloaded PDF version, null while it is not downloaded. */
    Object countVersions(long documentId, long versionId, Continuation<? super DocumentVersionData> continuation);

    /** Whether covers are being downloaded. */
    StateFlow<Boolean> getVersionStream();

    /** Resumes the downloads that were queued or running. */
    Object syncVersions(Continuation<? super Unit> continuation);

    /** Downloads the cover of a version. */
    Object saveVersionA(long documentId, long versionId, Continuation<? super Unit> continuation);

    /** Downloads (again) one format of a version whose variant is new or changed. */
    Object insertVersionData(long documentId, long versionId, DocumentFormat format, Continuation<? super Unit> continuation);

    /** A page of a downloaded PDF version rendered to an image of the given size, cached; null when the page is not there. */
    Object saveVersionRange(long documentId, long versionId, long pageId, int width, int height, Continuation<? super Uri> continuation);

    /** The local file of a medium an HTML version refers to by url (downloaded when missing), null if unknown. */
    Object findVersion(long versionId, String url, Continuation<? super File> continuation);

    public interface VersionListener {
        /**
         * Both listener methods are suspend functions taking only the document id.
         */
        Object onVersionAdded(long documentId, Continuation continuation);

        Object onVersionRemoved(long documentId, Continuation continuation);
    }

    // Kotlin default-argument bridges: format defaults to null, useCache to true.
    public static abstract class VersionStoreDefaults {
        /**
         * Bit 4 of $mask marks the third argument, format, as omitted, so null is passed. A mask
         * of 4 gives null even when format is set. A non-null $handler always throws.
         */
        public static Object deleteVersionData(VersionStore $this, long documentId, long versionId, DocumentFormat format, Continuation $completion, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteVersionData");
            }
            return $this.deleteVersionData(documentId, versionId, (($mask & 4) != 0) ? null : format, $completion);
        }

        /**
         * Bit 8 of $mask marks the fourth argument, useCache, as omitted, so true is passed. A
         * mask of 8 with useCache false still passes true. A non-null $handler always throws.
         */
        public static Object loadPageData(VersionStore $this, long documentId, long versionId, long pageId, boolean useCache, Continuation $completion, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadPageData");
            }
            return $this.loadPageData(documentId, versionId, pageId, (($mask & 8) != 0) ? true : useCache, $completion);
        }
    }

    public interface VersionStreamSource {
        /**
         * Nothing in this interface closes the returned stream, so the caller has to.
         */
        InputStream openStream(String str);
    }
}
