/*
 * Reads the device's Android ID and reshapes it into a fixed-length string of two-character pairs
 * joined by colons.
 */
package app.support

import android.content.Context
import android.provider.Settings

object DeviceIdProvider {
    /**
     * The `!!` throws if the secure setting lookup returns null.
     */
    fun readAndroidId(context: Context) = formatAsPairs(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!)

    // Pads or cuts the id to 16 chars, doubles it and joins it as colon-separated pairs.
    fun formatAsPairs(uniqueIdentifier: String): String {
        val str128 = StringBuilder(uniqueIdentifier)
        while (str128.length < 16) {
            str128.append("0")
        }
        val s128 = if (str128.length > 16) str128.substring(0..15) else str128.toString()
        val boom128 = s128 + s128
        var result = ""
        var k = 0
        // A padded "abc" becomes "abc0000000000000", which doubles to 32 chars and yields 16 pairs
        // such as "ab:c0:00:…".
        while (k <= boom128.length - 2) {
            result += boom128.substring(k, k + 2)
            // This check leaves the last pair without a trailing colon.
            if (k != boom128.length - 2) {
                result += ":"
            }
            k += 2
        }
        return result
    }
}
