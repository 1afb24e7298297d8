package viewmodel

import app.share.DensityUtils

/** This many dp in pixels. */
val Float.dpToPx: Float
    get() = DensityUtils.dpToPx(this)

/** This many dp in pixels. */
val Float.toPx: Float
    get() = DensityUtils.dpToPx(this)
