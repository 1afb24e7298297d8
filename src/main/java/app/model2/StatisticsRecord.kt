package app.model2

import java.util.Date

/**
 * The secondary constructor shifts arguments: targetId fills param1, its param1 fills param2, its
 * param2 fills param3; param4–param6 stay null.
 */
data class StatisticsRecord(
    val id: Long = 0L,
    val type: OpenType,
    val timestamp: Date,
    val param1: String? = null,
    val param2: String? = null,
    val param3: String? = null,
    val param4: String? = null,
    val param5: String? = null,
    val param6: String? = null
) {
    /** A record of [type] opened at [openTime] for [targetId] (param1), with up to two more values. */
    constructor(
        type: OpenType,
        openTime: Date,
        targetId: String,
        param1: String? = null,
        param2: String? = null,
    ) : this(type = type, timestamp = openTime, param1 = targetId, param2 = param1, param3 = param2)
}

