/*
 * Builds a Calendar from epoch milliseconds and checks whether a Calendar lies on today by
 * matching year and day of year.
 */
package app.share

import java.util.Calendar
import java.util.Date

fun Long.calendarFromMillis(): Calendar = Calendar.getInstance().also { it.time = Date(this) }

fun Calendar.isToday(): Boolean = with(Calendar.getInstance()) {
    get(Calendar.YEAR) == this@isToday.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == this@isToday.get(Calendar.DAY_OF_YEAR)
}
