/*
 * Renders a line of plain text followed by an underlined link segment in the theme's primary
 * color, and calls onClick only when a tap lands on that segment. The annotated string marks the
 * link's range with an "Action" tag, and the click handler looks that tag up at the tapped
 * character offset.
 */
package app.account.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.share.DensityUtils

@Composable
fun AnnotatedClickableText(
    modifier: Modifier = Modifier,
    text: String,
    clickableText: String,
    onClick: () -> Unit,
) {

    val annotatedString = buildAnnotatedString {
        // The trailing space separates the plain text from the link. For example, "No account?"
        // and "Sign up" give "No account? Sign up", and the tag covers offsets 12 to 18.
        append("$text ")
        pushStringAnnotation(tag = "Action", annotation = "Action") // 添加标签
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.primary,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(clickableText)
        }
        // pop closes the "Action" annotation so it spans only clickableText.
        pop()
    }

    val textStyle = TextStyle(
        color = MaterialTheme.colors.onSurface,
        fontSize = DensityUtils.fontDimensionResource(id = R.dimen.clickable_text_size),
    )

    // A tap on the plain text finds no annotation, so nothing happens.
    val onActionClick: (Int) -> Unit = remember(annotatedString, onClick) {
        {
            // 根据点击位置的字符偏移获取"Action"标签，存在则执行相应操作
            annotatedString.getStringAnnotations(tag = "Action", start = it, end = it)
                .firstOrNull()
                ?.apply {
                    onClick()
                }
        }
    }

    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = textStyle,
        onClick = onActionClick,
    )
}
