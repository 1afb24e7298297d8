package app.search2

public data class VersionsData(val versionsMap: Map<*, *>, val versionDataMap: Map<*, *>)
