/*
 * Renders one lazy-list item as a divider followed by the account widget. Each recomposition reads
 * the shared account and enabled states. The widget's three actions are wired to account
 * management, navigation to the password-change route and reader deletion.
 */
package app.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.account.widget.HorizontalDivider
import di.LibraryError
import flow.FlowState
import account.widget.AccountWidget

/**
 * Implements the composable item function type so an instance can be passed directly as item
 * content; the LazyItemScope argument is not used.
 */
internal class ChangePasswordItem(
    private val account: AccountViewModel,
    private val navController: NavController,
    private val accountState: State<AccountUiState>,
    private val enabledFlag: State<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        HorizontalDivider()
        // connected is true only while LibraryError.state equals FlowState.NONE. Each callback is
        // remembered with account or navController as its key, so it is rebuilt only when that
        // object changes.
        AccountWidget(
            appUiState = accountState.value,
            readerEnabled = enabledFlag.value,
            connected = LibraryError.state == FlowState.NONE,
            onShowAccount = remember(account) { ShowAccountManagementRef(account) },
            onChangePassword = remember(navController) {
                {
                    this.navigateToChangePassword(navController)
                }
            },
            onDeleteReader = remember(account) { InitiateReaderDeletionRef(account) },
        )
    }

    private fun navigateToChangePassword(navController: NavController) {
        // NavController.navigate fails if the graph has no destination with this exact route
        // string.
        navController.navigate("account/account/changePassword")
    }
}
