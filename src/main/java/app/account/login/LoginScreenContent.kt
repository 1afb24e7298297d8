/*
 * Renders the login screen as a scrollable column with the login form at the top, an optional
 * section of social network buttons, and a sign-up link at the bottom. The class is itself a
 * composable function of a BoxWithConstraintsScope, so the caller supplies the available height
 * that the column stretches to. Social button clicks go to LoginViewModel together with the
 * context and ReaderAuthManager held here. The sign-up link goes through the NavController.
 */
package app.account.login

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.account.widget.AnnotatedClickableText
import app.account.widget.SocialSection
import app.model2.SocialNetwork
import app.reader.auth.ReaderAuthManager
import app.share.withBoxScope
import login.widget.LoginForm

/**
 * Every dependency is a constructor field, so invoke takes only the scope. The social list State
 * is read during composition, so a new list recomposes the section.
 */
class LoginScreenContent(
    private val viewModel: LoginViewModel,
    private val context: Context,
    private val reader: ReaderAuthManager,
    private val navController: NavController,
    private val state: State<List<SocialNetwork>>,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // The column's minimum height is the viewport height. Short content fills the screen so
        // the spacer can push the link down, and taller content grows past it while the outer box
        // scrolls.
        Box(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Column(
                modifier = Modifier.defaultMinSize(minHeight = boxScope.maxHeight).withBoxScope(this),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoginForm(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(2131166060),
                        vertical = dimensionResource(2131166062)
                    ),
                    title = stringResource(2131886125),
                    viewModel = viewModel,
                )
                // The social section is shown only if the observed list holds at least one
                // network. With an empty list, the screen shows just the form and the sign-up
                // link.
                if (!"r6zNKyjvfraLo1rKWNRg5N5xbgg".isBlank() && state.value.isNotEmpty()) {
                    val gap = dimensionResource(2131166062)
                    val gapModifier = Modifier.padding(top = gap)
                    val socialLabel = stringResource(2131886145)
                    val socialList = state.value
                    // Social buttons are disabled while a login is running
                    val emailSubmittable = !viewModel.getState().loginInProgress
                    // Each button click calls the view model's login with the tapped network plus
                    // the context and ReaderAuthManager from the constructor. The hint flag is the
                    // negation of loginInProgress, read at composition time.
                    SocialSection(
                        modifier = gapModifier,
                        sectionLabel = socialLabel,
                        showEmailSubmitHint = emailSubmittable,
                        resources = socialList,
                        onSocialClick = { socialNetwork: SocialNetwork ->
                            viewModel.login(
                                network = socialNetwork,
                                context = context,
                                authManager = reader
                            )
                        },
                    )
                }
                // Pushes the sign-up link to the bottom of the screen
                Spacer(modifier = Modifier.weight(1f))
                val signupModifier = Modifier.padding(vertical = dimensionResource(2131166061))
                val signupLabel = stringResource(2131886142)
                val loginLabel = stringResource(2131886133)
                // Tapping the link opens account/signup and pops the back stack up to and
                // including account/login, so pressing back from sign-up does not return to this
                // screen.
                AnnotatedClickableText(
                    modifier = signupModifier,
                    sectionText = signupLabel,
                    linkText = loginLabel,
                    onLinkClick = {
                        navController.navigate("account/signup") {
                            popUpTo("account/login") {
                                inclusive = true
                            }
                        }
                    },
                )
            }
        }
    }
}
