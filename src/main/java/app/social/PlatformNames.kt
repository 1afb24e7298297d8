package app.social

import android.content.Context
import app.share.localizedName

/** The name readers know a sign-in provider by, from its back-end key. */
fun platformDisplayName(context: Context, key: String): String = localizedName(context, key)
