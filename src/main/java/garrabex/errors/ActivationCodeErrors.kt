package garrabex.errors

import android.content.Context
import activation.codes.boundToReaderMessage

/** Message that the activation code [code] is bound to other readers, naming them. */
fun readableActivationCodeError(context: Context, code: String, readers: List<*>): String =
    boundToReaderMessage(context, code, readers)
