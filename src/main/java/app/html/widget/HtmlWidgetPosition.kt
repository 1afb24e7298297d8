package app.html.widget

import android.os.Parcel
import android.os.Parcelable

/**
 * Position information from widget
 */
data class HtmlWidgetPosition(
    val url: String,
    val offset: Int?,
    val fileId: String?,
    val wordsUrl: String?
): Parcelable {

    /**
     * {@inheritDoc}
     */
    override fun describeContents() : Int {
        return 0
    }

    /**
     * {@inheritDoc}
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // a leading flag tells whether an offset follows
        if (offset == null) {
            // A zero flag means no offset value follows.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
        dest.writeString(fileId)
        dest.writeString(wordsUrl)
    }

    /**
     * Constant values for the parcelable
     */
    companion object {
        /**
         * Creator to instantiate from the parcel
         */
        @JvmField val CREATOR: Parcelable.Creator<HtmlWidgetPosition> = HtmlWidgetPositionCreator()
    }

    /**
     * Creator for the parcel
     */
    class HtmlWidgetPositionCreator : Parcelable.Creator<HtmlWidgetPosition> {

        /**
         * Must read in the same order writeToParcel writes: url, flag, offset only if the flag is
         * nonzero, fileId, wordsUrl. Kotlin evaluates arguments left to right, so the flag is read
         * before the offset.
         */
        override fun createFromParcel(parcel: Parcel) : HtmlWidgetPosition =
            HtmlWidgetPosition(parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) : Array<HtmlWidgetPosition?> =
            arrayOfNulls(size)
    }

}
