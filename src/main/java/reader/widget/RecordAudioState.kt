/*
 * Immutable snapshot of a recording's progress and timing, deriving whole elapsed seconds and
 * fractional minutes from the two timestamps.
 */
package reader.widget

import kotlin.math.floor

data class RecordAudioState(
    val isInProgress: Boolean = false,
    val startTimeMillis: Long? = null,
    val endTimeMillis: Long? = null
) {

    val hasStartTime = startTimeMillis != null

    val maxDurationMinutes = 60

    /**
     * Truncates, so 1,999 ms yields 1 second; a missing timestamp gives 0.
     */
    val durationSeconds = if (startTimeMillis != null && endTimeMillis != null) {
        floor((endTimeMillis - startTimeMillis) / 1000f).toInt()
    } else 0

    val durationMinutes: Float = if (startTimeMillis != null && endTimeMillis != null) {
        ((endTimeMillis - startTimeMillis) / 1000f) / 60
    } else 0f
}
