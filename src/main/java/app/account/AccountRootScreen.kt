package app.account

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.first

@Composable
fun AccountRootScreen(
    navController: NavController,
    viewModel: AccountViewModel = hiltViewModel()
) {
    // Unit key runs this once; first() suspends until the login state emits.
    LaunchedEffect(Unit) {
        // Replace the root entry with the account or login screen depending on the login state
        navController.navigate(
            if (viewModel.accountFlow.first()) "account/account"
            else "account/login"
        ) {
            // Inclusive pop also removes "account", so Back never returns to this empty screen.
            popUpTo("account") { inclusive = true }
        }
    }
}
