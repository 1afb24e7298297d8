/*
 * Builds a media URL from an id and a DocumentFormat synchronously, clears media with a plain
 * call, and loads, refreshes or saves media through suspend calls.
 */
package app.data2;

import app.model2.DocumentFormat;
import kotlin.coroutines.Continuation;

public interface MediaSource {
    String buildUrl(long id, DocumentFormat os);

    void clearMedia();

    Object loadMedia(String id, Continuation continuation);

    Object refreshMedia(Continuation continuation);

    Object saveMedia(long id, DocumentFormat os, Continuation continuation);
}
