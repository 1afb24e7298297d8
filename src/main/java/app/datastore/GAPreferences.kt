package app.datastore

import kotlinx.serialization.Serializable

/** Pen and text-box settings of the graphic annotation tools. */
@Serializable
data class GAPreferences(
    val brushColor: Int = 0xFF000000.toInt(),
    val brushOpacity: Int = 100,
    val brushThickness: Int = 5,
    val textFontSize: Int = 16,
    val textFontColor: Int = 0xFF000000.toInt(),
    val textBorderThickness: Int = 1,
    val textBorderColor: Int = 0xFF000000.toInt(),
    val textBackgroundColor: Int = 0x00FFFFFF,
)
