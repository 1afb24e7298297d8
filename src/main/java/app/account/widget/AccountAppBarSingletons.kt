package app.account.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.share.DensityUtils
import lookup.ui.common.InfoButtonWithDropDownPopup

/**
 * 创建账号相关的页面的AppBar
 */
internal object AccountAppBarSingletons {

    // 帮助按钮文本
    val infoButtonLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.help),
            fontSize = DensityUtils.fontDimensionResource(id = R.dimen.topBar_info_font),
        )
    }

    // TopBar的帮助按钮
    val topBarLambda: @Composable () -> Unit = {
        val infoDropDownShow = remember { mutableStateOf(false) }
        InfoButtonWithDropDownPopup(
            infoShow = infoDropDownShow,
            infoContent = infoButtonLambda,
        )
    }
}
