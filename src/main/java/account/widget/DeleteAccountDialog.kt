/*
 * Shows a confirmation dialog for deleting an account and reports the choice through onConfirm:
 * the typed password for accounts without a social network link, otherwise null. The password
 * lives in inputText, which the field edits and both confirm paths read. canConfirm is recomputed
 * from it on each recomposition and gates the confirm button and the keyboard Done action.
 */
package account.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import de.peltetro.lookup.R
import app.account.AccountData
import app.account.widget.PasswordField
import app.ui.dialog.AppAlertDialog
import app.share.fontDimensionResource
import kotlinx.coroutines.delay

@Composable
fun DeleteAccountDialog(
    accountData: AccountData,
    onConfirm: (String?) -> Unit,
    onCancel: () -> Unit
) {
    // Kept across recompositions and starts empty, so canConfirm is false for password accounts
    // until something is typed.
    val inputText = remember { mutableStateOf("") }
    // Accounts linked to a social network need no password to confirm
    val canConfirm = accountData.socNet != null || inputText.value.isNotEmpty()

    AppAlertDialog.show(
        title = stringResource(2131886118),
        message = stringResource(2131886116),
        confirmText = stringResource(2131886257),
        onConfirm = {
            if (accountData.socNet == null) {
                // Password accounts pass the typed text and social network accounts pass null, so
                // the caller can tell the two kinds apart.
                onConfirm(inputText.value)
            } else {
                onConfirm(null)
            }
        },
        confirmButtonEnabled = { canConfirm },
        onDismiss = onCancel
    ) {
        // Remembered in the dialog content so the password field and the LaunchedEffect below use
        // the same requester.
        val focusRequester = remember { FocusRequester() }
        Column {
            Text(
                text = stringResource(2131886115),
                fontSize = fontDimensionResource(R.dimen.text_medium)
            )
            // Only accounts without a social network link get the password prompt, matching the
            // branch in onConfirm.
            if (accountData.socNet == null) {
                Spacer(modifier = Modifier.height(
                    dimensionResource(R.dimen.spacing_normal))
                )
                Text(
                    text = stringResource(
                        2131886117,
                        accountData.displayName
                    ),
                    fontSize = fontDimensionResource(R.dimen.text_medium)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_normal)))
                PasswordField(
                    passwordValue = inputText.value,
                    onValueChange = { inputText.value = it },
                    focusRequester = focusRequester,
                    onDone = {
                        if (canConfirm) {
                            onConfirm(inputText.value)
                        }
                    }
                )
            }
        }
        if (accountData.socNet == null) {
            // Focus the password field shortly after the dialog appears
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs this once when the content enters composition, not on
                // every keystroke.
                delay(200)
                focusRequester.requestFocus()
            }
        }
    }
}
