/*
 * Holds the two lazy item contents as composable lambda instances with fixed keys, built once and
 * shared by every caller.
 */
package app.textinput

import androidx.compose.runtime.internal.composableLambdaInstance

object PopupSingletons {
    val itemContent = composableLambdaInstance(
        177961640,
        false,
        InstallationsLimitItemContent
    )
    val footerContent = composableLambdaInstance(
        2022006660,
        false,
        InstallationsLimitFooterContent
    )
}
