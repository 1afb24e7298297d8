package util

import app.share.DensityUtils

/** [dp] density-independent pixels in screen pixels. */
fun dpToPx(dp: Int): Float = DensityUtils.dpToPx(dp)

/** [dp] density-independent pixels in screen pixels. */
fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)
