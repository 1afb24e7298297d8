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
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ContentDao {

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

    void setContentCallback(ContentCallback callback);

    Object updateContentUri(String id,
                            Uri uri,
                            Continuation cont);

    Object updateAnnotation(Annotation2 annotation,
                            Continuation cont);

    Object saveAnnotation(Annotation2 annotation,
                          Continuation cont);

    interface ContentCallback {
        Object onContentChanged(Continuation cont);
    }
}
