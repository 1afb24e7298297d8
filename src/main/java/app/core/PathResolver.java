/*
 * Maps document, version, page, media and other application files to locations under the data
 * directory, which is read from the settings on each call. Most helpers fill placeholders in a
 * pattern through resolve and append the result to the directory's path as text, so every pattern
 * starts with a slash. The media and tmp directories are created on first request, and their File
 * is cached afterwards.
 */
package app.core;

import com.cyvotra.mylbw.model.MimeType;

import java.io.File;

public class PathResolver {
    private final ServiceLocator context;
    private File mediaDirectory;
    private File tmpDirectory;

    public PathResolver(ServiceLocator context) {
        this.context = context;
    }

    /**
     * Placeholders whose id is null stay in the text, and pageId fills both {pageId} and {n};
     * pageArchiveFile(7, 3) gives the data path followed by /documents/7/pages/3.tar.gz.
     */
    File resolve(String pattern, Long documentId, Long versionId, Long pageId) {
        String subPath = pattern;
        if(documentId != null) {
            subPath = subPath.replace("{documentId}", ""+documentId);

        }
        if(versionId != null) {
            subPath = subPath.replace("{versionId}", ""+versionId);
        }

        if(pageId != null) {
            subPath = subPath.replace("{pageId}", ""+pageId);
        }

        if(pageId != null) {
            subPath = subPath.replace("{n}", ""+pageId);
        }

        // getDataDirectory gives null until the settings file is set, and getPath on null throws
        // NullPointerException.
        return new File(getDataDirectory().getPath()+subPath);
    }

    public File patchVersionFile() {
        return resolve("/patch-version", null, null, null);
    }

    public File documentCoverFile(long documentId) {
        return resolve("/documents/{documentId}/cover.png", documentId, null, null);
    }

    public File patchVersionFsFile() {
        return resolve("/patch-version-fs", null, null, null);
    }

    public File dbFile() {
        return resolve("/db", null, null, null);
    }

    public File getMediaDirectory() {
        if (mediaDirectory == null) {
            mediaDirectory = resolve("/media", null, null, null);
            mediaDirectory.mkdirs();
        }
        return mediaDirectory;
    }

    public File mediaFile(String fileName, MimeType mimeType) {
        // OCTET_STREAM gets no extension, so the name "a" stays "a"; any other type adds a dot and
        // its extension.
        String extension = (mimeType == MimeType.OCTET_STREAM) ? "" : "." + mimeType.getExtension();
        return new File(getMediaDirectory(), fileName + extension);
    }

    public File newsFile(String id) {
        // The id is inserted as given and does not go through resolve.
        String path = "/news/{newsId}".replace("{newsId}", id);

        return new File(getDataDirectory().getPath()+path);
    }

    public File pageArchiveFile(long documentId, long pageId) {

        return resolve("/documents/{documentId}/pages/{pageId}.tar.gz", documentId, null, pageId);
    }

    public File propertiesFile() {
        return resolve("/application.properties", null, null, null);
    }

    public File getDataDirectory() {
        return context.getSettings().getFile();
    }

    public File getTmpDirectory() {
        // Cached after the first call, so mkdirs runs only once; if the directory is deleted
        // later, the caller must recreate it, as Application2 does.
        if (this.tmpDirectory == null) {
            this.tmpDirectory = resolve("/tmp", null, null, null);
            this.tmpDirectory.mkdirs();
        }
        return tmpDirectory;
    }

    public File versionCoverFile(long documentId, long versionId) {
        return resolve("/documents/{documentId}/version-{versionId}/cover.png", documentId, versionId, null);

    }

    public File versionDataFile(long documentId, long versionId) {
        return resolve("/documents/{documentId}/version-{versionId}/data.json", documentId, versionId, null);

    }
}
