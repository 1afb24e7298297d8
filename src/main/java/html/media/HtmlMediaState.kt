/*
 * Models the three outcomes of loading media: in progress, raw bytes, or an ApplicationError.
 */
package html.media

import app.domain.state.ApplicationError

sealed class HtmlMediaState {
    data object Loading : HtmlMediaState()

    data class LoadSuccess(val data: ByteArray) : HtmlMediaState() {

        /**
         * Arrays compare by identity by default, so equality and hashing here use the array
         * contents instead; two successes holding equal bytes are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LoadSuccess

            return data.contentEquals(other.data)
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }

    data class LoadFail(val error: ApplicationError) : HtmlMediaState()
}
