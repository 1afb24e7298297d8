package app.data2;

import android.net.Uri;

import java.util.List;

import app.model2.AnnotationFolder;
import app.model2.Annotation2;
import app.model2.Box2;
import app.model2.DocumentFormat;
import app.model2.AnnotationPlace;
import app.model2.AnnotationType;
import app.model2.Path2;
import app.model2.PlacedAnnotation;
import app.domain.result.Result;
import app.model2.AnnotationWithVisibleAttachments;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Members ending in a Continuation are suspend functions returning the result or
 * COROUTINE_SUSPENDED. Members with a raw Flow or Continuation declare no element type, so callers
 * must cast.
 */
public interface ContentDao {

    /**
     * Overloaded by the typed observeFolders(String), which lists one annotation's attachments.
     */
    Flow observeFolders();

    Flow observeAnnotationsByFolder(long folder);

    Object saveAnnotationData(long id,
                              String title,
                              AnnotationType type,
                              String text,
                              int width,
                              int height,
                              String data,
                              Continuation cont);

    Object insertContent(String key,
                         String title,
                         Uri uri,
                         Continuation cont);

    /**
     * Differs from observeContentByKey by one letter and has a different parameter name; check
     * which one is meant.
     */
    Flow observeContentsByKey(String folder);

    Flow observeAllContent();

    Flow observeRecentContent();

    Object deleteFolder(AnnotationFolder item,
                        Continuation cont);

    Object syncFolder(AnnotationFolder folder,
                      Continuation cont);

    Flow observeCountByType(long folder, int type);

    Object archiveFolder(AnnotationFolder id,
                         Continuation cont);

    Object refreshFolder(AnnotationFolder folder,
                         Continuation cont);

    Object saveAnnotationBox(long id,
                             int count,
                             Box2 box,
                             int sizePx,
                             int rx,
                             int ry,
                             int width,
                             int height,
                             String path,
                             Continuation cont);

    Object deleteContent(String entry,
                         Continuation cont);

    Flow observeContentKey(long id, String key);

    Object renameContent(String key,
                         String name,
                         Continuation cont);

    Object saveContentVersion(long item,
                              DocumentFormat version,
                              String key,
                              String userId,
                              Continuation cont);

    Flow observeContentById(long item);

    Object loadContent(String id,
                       Continuation cont);

    Object savePlaced(PlacedAnnotation annotation,
                      List paths,
                      Continuation cont);

    Object save(PlacedAnnotation annotation,
                Continuation cont);

    Object replaceContentUri(String id,
                             Uri uri,
                             Continuation cont);

    Object updateFolderTitle(AnnotationFolder key,
                             String key2,
                             Continuation cont);

    Object replaceContentFile(String id,
                              Uri uri,
                              Continuation cont);

    Object reloadContent(Continuation cont);

    Flow observeContents();

    Object refreshContent(String id,
                          Continuation cont);

    Object savePlace(AnnotationPlace type,
                     Continuation cont);

    Flow observeContentByFolder(long folder, int type);

    Object deletePlacedAnnotation(PlacedAnnotation batchId,
                                  Continuation cont);

    Object restoreFolder(AnnotationFolder folder,
                         Continuation cont);

    Object clearFolder(long item,
                       int count,
                       Continuation cont);

    Flow observeContentByKey(String id);

    Object updateContentMeta(long id,
                             int version,
                             String deleted,
                             String synced,
                             Continuation cont);

    Object updateAnnotationData(long id,
                                int uid,
                                int ann_type,
                                int start,
                                int end,
                                AnnotationType type,
                                String title,
                                Continuation cont);

    Object saveAnnotationPath(long id,
                              int x,
                              int y,
                              int width,
                              int height,
                              float rx,
                              float ry,
                              float rot,
                              float rot2,
                              Path2 stroke,
                              Continuation cont);

    Flow observeContentByPage(long ann, int page);

    Flow observeAnnotations();

    Object saveFolder(AnnotationFolder entry,
                      Continuation cont);

    /**
     * This call does not suspend. The suspending part is the callback's own onContentChanged.
     */
    void setContentCallback(ContentCallback callback);

    Object updateContentUri(String id,
                            Uri uri,
                            Continuation cont);

    Object updateAnnotation(Annotation2 annotation,
                            Continuation cont);

    Object saveAnnotation(Annotation2 annotation,
                          Continuation cont);

    // ---- Members the annotation screens call (annotations branch); suspend members end in a Continuation. ----

    /** The annotations of a document version, with their visible attachments (bookmarks list). */
    Flow<List<AnnotationWithVisibleAttachments>> observeAnnotations(long versionId);

    /** One annotation of a version. */
    Flow<PlacedAnnotation> observeAnnotation(long versionId, String annotationUuid);

    /** The visible attachments of an annotation (notes, links, images, audio, PDFs). */
    Flow<List<Annotation2>> observeFolders(String annotationUuid);

    /** All annotation folders. */
    Flow<List<AnnotationFolder>> observeAllFolders();

    /** One folder, null while it doesn't exist. */
    Flow<AnnotationFolder> observeFolder(String folderUuid);

    /** The sharing name last used to share a folder, null if none. */
    Flow<String> observeFolderUuid();

    /** The e-mail address annotations were last exported to, null if none. */
    Flow<String> observeLastEmail();

    /** The uuid of the default ("personal") folder. */
    Flow<String> getDefaultFolderId();

    /**
     * Takes the whole PlacedAnnotation rather than a uuid, and completes with Unit.
     */
    Object deleteAnnotation(PlacedAnnotation annotation, Continuation<? super Unit> cont);

    /** Adds a text (note/title) attachment to an annotation. */
    Object addText(String annotationUuid, String text, Continuation<? super Unit> cont);

    /** Updates a text attachment. */
    Object updateText(Annotation2.Text text, Continuation<? super Unit> cont);

    /** Sets the text attachment of an annotation (adds it if missing). */
    Object updateText(String annotationUuid, String text, Continuation<? super Unit> cont);

    /** Deletes a text attachment. */
    Object deleteText(Annotation2.Text text, Continuation<? super Unit> cont);

    /** Saves a changed attachment (a note's text, a link's address). */
    Object updateNote(Annotation2 attachment, Continuation<? super Unit> cont);

    /**
     * Takes the same arguments as updateAnnotationFolders. folderUuids holds uuids, not titles.
     */
    Object moveToFolders(PlacedAnnotation annotation, List<String> folderUuids, Continuation<? super Unit> cont);

    /** Sets the title attachment of an annotation. */
    Object renameAnnotation(String annotationUuid, String title, Continuation<? super Unit> cont);

    /** Copies the file at uri into the app and attaches it (image, audio or PDF by its type). */
    Object addAttachment(String annotationUuid, Uri uri, Continuation<? super Unit> cont);

    /** Attaches the image at uri as the annotation's thumbnail image. */
    Object setThumbnail(String annotationUuid, Uri uri, Continuation<? super Unit> cont);

    /**
     * Unlike addAttachment and setThumbnail, failure comes back as a Result value rather than a
     * plain Unit.
     */
    Object addWeblink(String annotationUuid, String title, Uri uri, Continuation<? super Result<Unit>> cont);

    /** Removes the attachment whose file is at uri. */
    Object removeAttachment(String annotationUuid, Uri uri, Continuation<? super Unit> cont);

    /**
     * Removes by attachment object. removeAttachment removes by the attachment file's uri.
     */
    Object deleteAttachment(Annotation2 attachment, Continuation<? super Unit> cont);

    /** Copies the PDF at uri into the app and attaches it under title. */
    Object addPdf(String annotationUuid, String title, Uri uri, Continuation<? super Result<Unit>> cont);

    /** The folder's sharing link (back end: annotation folder share info). */
    Object fetchSharingLink(AnnotationFolder folder, Continuation<? super Result<String>> cont);

    /** The share name and title of the folder that a subscription link names (back end: folder subscribe info). */
    Object fetchAnnotationFolder(String folderUuid, Continuation<? super Result<kotlin.Pair<String, String>>> cont);

    /** Subscribes the reader to the shared folder folderUuid and syncs the annotations. */
    Object submitFolder(String folderUuid, Continuation<? super Result<Unit>> cont);

    /** Shares the folder under sharingName and returns its sharing link. */
    Object shareFolder(AnnotationFolder folder, String sharingName, Continuation<? super Result<String>> cont);

    /**
     * Completes with Unit, so the new folder's uuid is not returned. It shows up through
     * observeAllFolders.
     */
    Object createFolder(String title, Continuation<? super Unit> cont);

    /** Marks the folder as the one new annotations go to. */
    Object openFolder(AnnotationFolder folder, Continuation<? super Unit> cont);

    /**
     * Takes the same arguments as moveToFolders.
     */
    Object updateAnnotationFolders(PlacedAnnotation annotation, List<String> folderUuids, Continuation<? super Unit> cont);

    /** Unsubscribes from a shared folder (deletes it on this device). */
    Object moveFolder(AnnotationFolder folder, Continuation<? super Result<Unit>> cont);

    /** Reloads a subscribed folder from the back end. */
    Object expandFolder(AnnotationFolder folder, Continuation<? super Result<Unit>> cont);

    /**
     * Takes no title argument, so the new name can only come from folder itself.
     */
    Object renameFolder(AnnotationFolder folder, Continuation<? super Unit> cont);

    /** The attachments of an annotation (to share it). */
    Flow<List<Annotation2>> observeAttachments(String annotationUuid);

    /** Whether annotations are synchronised with the back end (reader logged in and sync on). */
    Flow<Boolean> observeSyncEnabled();

    /** Synchronises the annotations with the back end now. */
    Object sync(Continuation<? super Result<Unit>> cont);

    /** Asks the back end to e-mail the version's annotations (POST annotations/export). */
    Object exportAnnotations(long versionId, DocumentFormat format, String email, String language, Continuation<? super Result<Unit>> cont);

    /**
     * onContentChanged is a suspend function and returns its result or COROUTINE_SUSPENDED.
     */
    interface ContentCallback {
        Object onContentChanged(Continuation cont);
    }
}
