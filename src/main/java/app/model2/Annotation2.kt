/*
 * Models the kinds of annotation as one sealed hierarchy, so a `when` over an Annotation2 can
 * cover every subtype without an else branch. Each subtype carries its own uuid and the
 * annotationUuid of the annotation it belongs to. Unless a caller passes them, updateTimestamp is
 * set to the creation time and syncState starts as SyncState.New.
 */
package app.model2

import android.net.Uri

sealed class Annotation2 {

    /**
     * Declared abstract so callers can read the id and timestamp of any subtype without casting.
     */
    abstract val uuid: String
    abstract val updateTimestamp: Long

    /** The annotation's uuid, as the page controllers call it. */
    fun uuid(): String = uuid

    data class GaText(
        override val uuid: String,
        val annotationUuid: String,
        val box: Box2,
        val fontSize: Int,
        val fontColor: Int,
        val borderThickness: Int,
        val borderColor: Int,
        val backgroundColor: Int,
        val text: String,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()

    /**
     * The secondary constructor stores pdfUuid as annotationUuid and stamps the current time.
     * syncState keeps its default of New.
     */
    data class GaDrawing(
        override val uuid: String,
        val annotationUuid: String,
        val thickness: Int,
        val opacity: Int,
        val color: Int,
        val gaMatrix: BoundsFactory,
        val path: app.model2.Path2,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2() {
        /** A drawing as the ink tools build it: brush settings and the bounds it is drawn in. */
        constructor(uuid: String, pdfUuid: String, brushThickness: Int, brushOpacity: Int, brushColor: Int, bounds: BoundsFactory, path: app.model2.Path2) :
            this(uuid, pdfUuid, brushThickness, brushOpacity, brushColor, bounds, path, System.currentTimeMillis())
    }


    /**
     * Title is a plain class, not a data class. Its equality is by reference, and it has no copy()
     * or generated toString().
     */
    class Title(
        override val uuid: String,
        val annotationUuid: String,
        val title: String,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()


    data class Text(
        override val uuid: String,
        val annotationUuid: String,
        val text: String,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()

    data class Link(
        override val uuid: String,
        val annotationUuid: String,
        val uri: Uri,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()

    /**
     * Audio and Image hold only ids, timestamp and sync state, with no payload fields of their
     * own.
     */
    data class Audio(
        override val uuid: String,
        val annotationUuid: String,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()

    data class Image(
        override val uuid: String,
        val annotationUuid: String,
        override val updateTimestamp: Long = System.currentTimeMillis(),
        val syncState: app.model2.SyncState = app.model2.SyncState.New
    ) : Annotation2()
}
