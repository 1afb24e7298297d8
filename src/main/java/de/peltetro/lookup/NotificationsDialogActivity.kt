/*
 * Shows a themed dialog whose content is a text passed in as an intent extra, with its links made
 * clickable. createIntent puts the text under a key that onCreate reads back. Either button
 * finishes the activity, and the theme follows the user preferences flow.
 */
package de.peltetro.lookup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.di.UserPreferencesViewModel
import app.dialog.show
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationsDialogActivity : BaseNotificationActivity() {

    companion object {

        /**
         * The extra key must match the one read in onCreate.
         */
        fun createIntent(context: Context, notificationText: String): Intent {
            return Intent(context, NotificationsDialogActivity::class.java).putExtra(
                "EXTRA_NOTIFICATION_TEXT",
                notificationText
            )
        }
    }

    private val viewModel: UserPreferencesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException when the activity is started without the extra, for
        // example by an intent not built with createIntent.
        val notificationText = requireNotNull(intent?.getStringExtra("EXTRA_NOTIFICATION_TEXT"))
        setContent {
            val themeMode by viewModel.userPreferences.collectAsStateWithLifecycle()
            AppTheme(themeMode = themeMode) {
                // The title and message come from fixed string resources, and only the content
                // slot shows the passed text.
                show(
                    title = stringResource(R.string.cancel_Subscription),
                    message = stringResource(R.string.cancel_Subscription_Text),
                    positiveClick = { finish() },
                    negativeClick = { finish() },
                    contentContent = {
                        AndroidView(
                            factory = { context ->
                                TextView(context).apply {
                                    autoLinkMask = 7
                                    // Without this movement method, detected links are shown but
                                    // do not respond to taps.
                                    movementMethod = LinkMovementMethod.getInstance()
                                }
                            },
                            update = { view ->
                                view.text = notificationText
                            }
                        )
                    }
                )
            }
        }
    }
}
