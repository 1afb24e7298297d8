package app.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.account.widget.HorizontalDivider
import lookup.ui.common.CommonDivider

// Divider items used in the account screen's lazy list.
internal object AccountScreenComposables {
  /**
   * Held in an object so one lambda instance is shared by every list item.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    CommonDivider()
  }

  val lambda2: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider()
  }
}
