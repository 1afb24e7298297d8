/*
 * Holds the current and previous route strings, both nullable, and lets Android parcel them,
 * reading the fields back in the order they were written.
 */
package app.di

import android.os.Parcel
import android.os.Parcelable

internal data class RouteState(
    val currentRoute: String? = null,
    val lastRoute: String? = null,
) : Parcelable {
    /** The route shown now. */
    val current: String? get() = currentRoute

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the current route first and
        // then the last one; swapping either side exchanges the two routes.
        dest.writeString(currentRoute)
        dest.writeString(lastRoute)
    }
    override fun describeContents() = 0

    class RouteStateCreator : Parcelable.Creator<RouteState> {
        override fun createFromParcel(source: Parcel) =
            RouteState(
                source.readString(),
                source.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<RouteState>(size)
    }

    internal companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RouteState> = RouteStateCreator()
    }
}
