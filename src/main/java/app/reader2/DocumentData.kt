package app.reader2

import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages

/** 文档加载结果 */
data class DocumentData(
    val document: Document3,
    val versionWithPages: DocumentVersionWithPages,
    val tocAvailable: Boolean,
    val versionData: DocumentVersionData?,
)
