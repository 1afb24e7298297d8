package app.model2

import java.util.Date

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
)
