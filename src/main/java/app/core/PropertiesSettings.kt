/*
 * Keeps Settings2 values in a java.util.Properties file whose location the constructor's function
 * supplies. The file is loaded on first access and is empty if absent. Each setValue rewrites the
 * file whole, after creating any missing parent directories. Reads and writes lock on the same
 * Properties object. Typed reads convert the stored string and give null for an absent key or an
 * unparsable number.
 */
package app.core

import java.io.File
import java.util.Properties

/**
 * The key-value settings of the old installation, kept in its `application.properties` file.
 */
class PropertiesSettings(private val file: () -> File) : Settings2 {

    private val properties: Properties by lazy {
        Properties().apply {
            val f = file()
            if (f.exists()) f.inputStream().use { load(it) }
        }
    }

    override fun getBoolean(key: String): Boolean? = getString(key)?.toBoolean()

    override fun getString(key: String): String? = synchronized(properties) { properties.getProperty(key) }

    override fun getValue(key: String, type: Class<*>): Any? {
        val value = getString(key) ?: return null
        return when {
            // Enum constants match by exact name; no match gives null.
            type.isEnum -> type.enumConstants.firstOrNull { (it as Enum<*>).name == value }
            type == java.lang.Boolean::class.java -> value.toBoolean()
            type == java.lang.Long::class.java -> value.toLongOrNull()
            type == java.lang.Integer::class.java -> value.toIntOrNull()
            else -> value
        }
    }

    override fun setValue(key: String, value: Any?) {
        synchronized(properties) {
            if (value == null) properties.remove(key)
            else properties.setProperty(key, if (value is Enum<*>) value.name else value.toString())
            val f = file()
            f.parentFile?.mkdirs()
            f.outputStream().use { properties.store(it, null) }
        }
    }
}
