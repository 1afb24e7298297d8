package util

import android.content.res.Configuration

/** The parts of a configuration that change how resources resolve, as a cache key part. */
object ConfigurationSerializer {
    /** The configuration's night mode ([Configuration.UI_MODE_NIGHT_MASK] of its UI mode). */
    fun serialize(configuration: Configuration): String =
        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK).toString()
}
