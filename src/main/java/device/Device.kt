package device

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** Whether the app runs on a phone-sized screen (smallest width under 600dp, the tablet breakpoint). */
@Composable
fun isMobile(): Boolean = LocalConfiguration.current.smallestScreenWidthDp < 600
