package app.ui

import androidx.compose.runtime.Composable
import app.di.MainScreen

/** The root of the app's UI, shown by `MainActivity`: the main screen with its bottom bar and destinations. */
@Composable
fun AppRoot() {
    MainScreen()
}
