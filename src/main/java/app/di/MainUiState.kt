package app.di

/** What the main scaffold shows; built by [LookupViewModel], read by [MainScreen]. */
data class MainUiState(
    val navigationEnabled: Boolean = false,
    val showNewsTab: Boolean = false,
    val showMenuBadge: Boolean = false,
    val showShopTab: Boolean = false,
    val hasPak: Boolean = false,
    val isLoading: Boolean = true,
)
