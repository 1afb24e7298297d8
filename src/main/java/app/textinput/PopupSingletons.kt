package app.textinput

object PopupSingletons {
    val itemContent = Z.c_2.c(
        177961640,
        false,
        InstallationsLimitItemContent
    )
    val footerContent = Z.c_2.c(
        2022006660,
        false,
        InstallationsLimitFooterContent
    )
}
