/*
 * Turns a plain string into text whose listed phrases are underlined in the accent colour and run
 * their own callback when tapped. Inside buildAnnotatedString, one cursor walks the text: the gap
 * before each phrase is appended plainly, and the phrase is appended styled under a string
 * annotation named by its tag. The click handler then checks the tapped offset against each part's
 * tag.
 */
package lookup.ui.common

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTheme
import app.share.fontSizeResource
import de.peltetro.lookup.R

@Composable
fun CustomClickableText(
    modifier: Modifier = Modifier,
    text: String,
    clickableParts: List<TaggedClickItem>,
    fontSize: TextUnit = fontSizeResource(R.dimen.font5),
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    val clickableStyle = SpanStyle(
        color = AppTheme.colors.accent,
        textDecoration = TextDecoration.Underline,
    )

    val annotatedString: AnnotatedString = buildAnnotatedString {

        // Phrases are matched in list order after the previous match. For "Read terms and privacy"
        // with parts "terms" and "privacy", the cursor goes 0 → 10 → 22.
        var startIndex = 0

        clickableParts.forEach { taggedClickItem ->
            val tagIndex = text.indexOf(
                string = taggedClickItem.text,
                startIndex = startIndex,
            )
            // A phrase that is not found after the cursor is skipped. This includes a phrase that
            // appears only earlier in the text, so list order must follow text order.
            if (tagIndex < 0) return@forEach

            append(text.substring(startIndex, tagIndex))

            pushStringAnnotation(
                tag = taggedClickItem.tag,
                annotation = taggedClickItem.tag,
            )

            withStyle(
                style = clickableStyle,
            ) {
                append(taggedClickItem.text)
            }

            pop()

            startIndex = tagIndex + taggedClickItem.text.length
        }

        // Appends whatever follows the last match. If nothing matched, this is the whole text.
        append(text.substring(startIndex, text.length))
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = AppTheme.colors.text,
            fontSize = fontSize,
            lineHeight = fontSize * 1.43,
            textAlign = textAlign,
        ),
        onClick = { offset ->
            clickableParts.forEach { taggedClickItem ->
                annotatedString
                    .getStringAnnotations(
                        tag = taggedClickItem.tag,
                        start = offset,
                        end = offset,
                    )
                    .firstOrNull()
                    ?.let { taggedClickItem.onClick() }
            }
        },
    )
}
