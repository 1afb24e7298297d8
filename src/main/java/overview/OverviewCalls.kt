package overview

import app.model2.DocumentKind

/**
 * Whether documents of this kind are updated page by page (loose-leaf works: a supplement
 * replaces and adds pages), so that the overview can pick out the pages a version changed.
 */
val DocumentKind.isChapterBased: Boolean
  get() = this == DocumentKind.LBW
