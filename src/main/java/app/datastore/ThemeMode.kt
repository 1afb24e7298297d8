package app.datastore

enum class ThemeMode { SYSTEM, LIGHT, DARK }
