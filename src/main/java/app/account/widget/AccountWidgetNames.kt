package app.account.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.SocialNetwork

// The login and sign-up screens' names for the account widgets.

/** The social sign-in buttons under [sectionLabel]; enabled while [showEmailSubmitHint] (no login running). */
@Composable
fun SocialSection(
    modifier: Modifier = Modifier,
    sectionLabel: String,
    showEmailSubmitHint: Boolean,
    resources: List<SocialNetwork>,
    onSocialClick: (SocialNetwork) -> Unit,
) = socialSection(
    modifier = modifier,
    title = sectionLabel,
    enabled = showEmailSubmitHint,
    availableNetworks = resources,
    onSocialNetworkClick = onSocialClick,
)

/** [sectionText] followed by the clickable [linkText]. */
@Composable
fun AnnotatedClickableText(
    sectionText: String,
    linkText: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) = AnnotatedClickableText(modifier = modifier, text = sectionText, clickableText = linkText, onClick = onLinkClick)
