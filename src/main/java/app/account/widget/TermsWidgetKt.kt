/*
 * Shows a centered notice with clickable parts, chosen by showTerms. When showTerms is true, the
 * sentence is built from both the terms text and the disclaimer, and each gets a tagged click
 * item. Otherwise a different string holding only the disclaimer is used, and only the data
 * privacy item is clickable.
 */
package app.account.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.peltetro.lookup.R
import app.share.DensityUtils
import lookup.ui.common.CustomClickableText
import lookup.ui.common.TaggedClickItem

@Composable
fun termsWidget(
    modifier: Modifier = Modifier,
    showTerms: Boolean,
    onTermsClick: () -> Unit,
    onDataPrivacyClick: () -> Unit
) {
    val targetText = stringResource(R.string.term_conditions)
    val disclaimer = stringResource(R.string.public_disclaimer)
    // The two string resources take different format arguments: one takes both targetText and
    // disclaimer, the other takes only disclaimer.
    val composerText: String = if (showTerms) {
        stringResource(R.string.account_using_account, targetText, disclaimer)
    } else {
        stringResource(R.string.account_using_account_data, disclaimer)
    }

    // This repeats the showTerms check above, so the "Terms" item is only passed when targetText
    // was actually placed in composerText.
    if (showTerms) {
        CustomClickableText(
            modifier,
            composerText,
            listOf(
                TaggedClickItem("Terms", targetText, onTermsClick),
                TaggedClickItem("Protection", disclaimer, onDataPrivacyClick)
            ),
            DensityUtils.dimensionDp(R.dimen.spacing_normal),
            TextAlign.Center
        )
    } else {
        // Only the "Protection" item is passed here, because this sentence contains no terms text
        // to link.
        CustomClickableText(
            modifier,
            composerText,
            listOf(TaggedClickItem("Protection", disclaimer, onDataPrivacyClick)),
            DensityUtils.dimensionDp(R.dimen.spacing_normal),
            TextAlign.Center
        )
    }
}
