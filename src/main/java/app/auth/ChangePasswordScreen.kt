/*
 * Renders a form with three password fields and a submit button, inside a scaffold whose top bar
 * pops the back stack. Field values are read from viewModel.state(), and edits go to the view
 * model's per-field handlers. Both the last field's done action and the button call
 * changePassword. After the form, the event in state picks which dialog to show. Confirming any
 * dialog resets the view model, and confirming the Done dialog also leaves the screen.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.account.widget.PasswordField
import app.share.formView
import app.share.formWidth
import app.share.readableError
import app.share.textSizeResource
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppInfoDialog
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.actionButton
import lookup.ui.common.topAppBar

@Composable
fun ChangePasswordScreen(
	modifier: Modifier = Modifier,
	navController: NavController,
	viewModel: AccountFormViewModel = hiltViewModel()
) {
	ScreenScaffold(
		modifier = modifier,
		topBar = {
			topAppBar(
				title = stringResource(2131886805),
				onNavigateUp = { navController.popBackStack() }
			)
		}
	) {
		val formViewModifier = Modifier.formView(this)
		// Despite its name, this value is used as horizontal padding: zero when formWidth() is
		// true, otherwise a dimension resource.
		val maxWidth = if (formWidth()) 0.dp else dimensionResource(2131166060)
		val padding = formViewModifier.padding(horizontal = maxWidth)

		Column(
			modifier = padding,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Spacer(Modifier.height(dimensionResource(2131166062)))

			Text(
				text = stringResource(2131886108),
				fontSize = textSizeResource(2131166087),
				fontWeight = FontWeight.Bold
			)

			Spacer(Modifier.height(dimensionResource(2131166061)))

			// The first two fields pass FocusDirection.Next, while the third passes onDone
			// instead.
			PasswordField(
				value = viewModel.state().oldPassword,
				onValueChange = viewModel::onOldPasswordChanged,
				label = stringResource(2131886113),
				focusDirection = FocusDirection.Next
			)

			Spacer(Modifier.height(dimensionResource(2131166061)))

			PasswordField(
				value = viewModel.state().newPassword,
				onValueChange = viewModel::onNewPasswordChanged,
				label = stringResource(2131886130),
				focusDirection = FocusDirection.Next
			)

			Spacer(Modifier.height(dimensionResource(2131166061)))

			// The last field submits through its done action rather than moving focus onward.
			PasswordField(
				value = viewModel.state().passwordConfirmation,
				onValueChange = viewModel::onPasswordConfirmationChanged,
				label = stringResource(2131886112),
				onDone = viewModel::changePassword
			)

			Spacer(Modifier.height(36.dp))

			// This is read during composition because a CompositionLocal cannot be read inside the
			// non-composable onClick lambda.
			val focusManager = LocalFocusManager.current

			actionButton(
				text = stringResource(2131886259),
				enabled = viewModel.isValid() && !viewModel.state().changePasswordInProgress,
				onClick = {
					focusManager.clearFocus()
					viewModel.changePassword()
				}
			)
		}
	}

	// Dialogs for the outcome of the last change attempt
	when (val event = viewModel.state().event) {
		is ChangePasswordEvent.Pending -> {
			// A Pending event shows an error-style dialog, and confirming it only calls reset.
			AppErrorDialog(
				stringResource(2131886132),
				onConfirm = { onRetryClicked(viewModel) }
			)
		}
		is ChangePasswordEvent.Done -> {
			// Confirming a Done event resets the view model and then navigates back.
			AppInfoDialog(
				stringResource(2131886109),
				onConfirm = { onRetryAndNavigateUp(viewModel, navController) }
			)
		}
		is ChangePasswordEvent.Error -> {
			AppErrorDialog(
				readableError(event.error),
				onConfirm = { onRetryFailed(viewModel) }
			)
		}
		// A null event means no outcome is recorded, so no dialog is shown.
		null -> {}
	}
}

/**
 * These three confirm handlers differ only in that onRetryAndNavigateUp also pops the back stack.
 */
private fun onRetryClicked(viewModel: AccountFormViewModel) {
	viewModel.reset()
}

private fun onRetryFailed(viewModel: AccountFormViewModel) {
	viewModel.reset()
}

private fun onRetryAndNavigateUp(viewModel: AccountFormViewModel, navController: NavController) {
	viewModel.reset()
	navController.popBackStack()
}
