package app.di

import app.config.PakRequirement

/** The build's access configuration; it gates the bottom bar ([MainScreen]) and news ([app.ui.news.NewsScreen]). */
object AppConfig {
    val pakRequirement: PakRequirement = PakRequirement.PAK_REQUIRED_FOR_READ

    val accessMode: PakRequirement
        get() = pakRequirement

    /** Activation codes can be redeemed without a reader account. */
    fun getAvailability(): Availability = Availability.AVAILABLE

    fun getNavigationState(): PakRequirement = accessMode
}
