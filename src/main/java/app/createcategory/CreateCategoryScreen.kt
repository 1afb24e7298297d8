/*
 * Shows a form for a new category's title and reads everything it displays from the current
 * CreateCategoryViewModel state snapshot. Typing goes through onCategoryTitleInputChanged. The
 * keyboard Done action and the Create button both call submit. The single event field decides the
 * outcome: NavigateBack pops the back stack from a LaunchedEffect, while Error shows an ErrorCard
 * until dismissing it calls clearEvent and sets the event back to null.
 */
package app.createcategory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.peltetro.lookup.R
import app.ui.components.OutlinedButton
import lookup.ui.common.ScreenScaffold
import app.ui.components.TopAppBar
import app.ui.error.ErrorCard
import app.ui.input.OutlinedEditText
import app.share.dimensionSpResource
import app.ui.util.errorMessage
import app.share.spacing

/**
 * Screen used to create a new category.
 *
 * @param modifier Optional modifier used to adjust the composable layout parameters.
 * @param navController Navigation controller used to control screen navigation and back events.
 * @param viewModel ViewModel responsible for providing state of Create Category Screen.
 */
@Composable
internal fun CreateCategoryScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: CreateCategoryViewModel = hiltViewModel(),
) {
    // Read once per composition, so the effect key below and the error card branch both see the
    // same event snapshot, whichever kind it is.
    val errorEvent = viewModel.state.event
    val focusManager = LocalFocusManager.current

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = stringResource(R.string.activity_label_create_category),
                onActionClick = { navController.popBackStack() },
            )
        },
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(spacing(4)))

            // The line height is a fixed ratio of the text size; for example, a body size of 15sp
            // gives a line height of 20sp.
            val textSize = dimensionSpResource(R.dimen.text_size_body)
            Text(
                modifier = Modifier.padding(horizontal = spacing(11)),
                text = stringResource(R.string.action_enter_category_title),
                fontSize = textSize,
                textAlign = TextAlign.Center,
                lineHeight = textSize * 1.3333334f,
            )

            Spacer(modifier = Modifier.height(spacing(3)))

            // The Done action submits only when the title is not blank. Unlike the button, it
            // leaves focus as it is.
            OutlinedEditText(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_horizontal_input)),
                value = viewModel.state.categoryTitle,
                onValueChanged = viewModel::onCategoryTitleInputChanged,
                label = stringResource(R.string.hint_outlined_input_category_title),
                onDone = {
                    if (viewModel.canSubmit()) {
                        viewModel.submit()
                    }
                },
            )

            // The weighted spacer takes all spare vertical space in the Column, which keeps the
            // button near the bottom whatever the text height.
            Spacer(modifier = Modifier.weight(1f))

            // The button stays disabled for a blank title and while a request is marked in
            // progress, so repeated taps on it cannot launch parallel submits once inProgress is
            // set.
            OutlinedButton(
                label = stringResource(R.string.action_create),
                enabled = viewModel.canSubmit() && !viewModel.state.inProgress,
                onClick = {
                    // Hide keyboard.
                    focusManager.clearFocus()

                    viewModel.submit()
                },
            )

            Spacer(modifier = Modifier.height(spacing(8)))
        }
    }

    // The effect restarts only when the event value changes. Popping here, rather than in the
    // composable body, keeps the navigation from repeating on every recomposition.
    LaunchedEffect(errorEvent) {
        when (errorEvent) {
            is CreateCategoryEvent.NavigateBack -> {
                navController.popBackStack()
            }

            else -> {}
        }
    }

    // The card stays shown for as long as the event remains an Error. Dismissing it clears the
    // event to null, which removes the card on the next composition.
    when (errorEvent) {
        is CreateCategoryEvent.Error -> {
            ErrorCard(
                message = errorMessage(errorEvent.error),
                onDismiss = { viewModel.clearEvent() },
            )
        }

        else -> {}
    }
}
