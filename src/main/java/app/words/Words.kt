package app.words

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import app.model2.PdfWord
import app.support.joinWords

/** The selected words' text, as the reader shares or looks it up. */
fun wordsText(words: List<PdfWord>): String = words.joinWords()

/** The horizontal centre (page points) of the words' boxes, where the selection menu stands. */
fun wordsCenterX(words: List<PdfWord>): Float {
    val boxes = words.flatMap { it.boxList }
    if (boxes.isEmpty()) return 0f
    return (boxes.minOf { it.left } + boxes.maxOf { it.right }) / 2f
}

/** Shares [text] as plain text through a chooser titled [titleRes]. */
fun shareText(context: Context, text: String, @StringRes titleRes: Int) {
    val intent = ShareCompat.IntentBuilder(context).setType("text/plain").setText(text).intent
    context.startActivity(Intent.createChooser(intent, context.getString(titleRes)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
