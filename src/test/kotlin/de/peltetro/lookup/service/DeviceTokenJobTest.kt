package de.peltetro.lookup.service

import app.domain.result.Result
import de.peltetro.lookup.BackendJobTest
import de.peltetro.lookup.LookUpApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The device's push token, from the app's messaging service: a new token that Firebase hands to `FcmService` is sent
 * to the back end for the registered installation.
 */
class DeviceTokenJobTest : BackendJobTest() {

    @Test
    fun sendsANewTokenForTheInstallation() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        assertTrue(runBlocking { app.notificationRepository.clearCache() } is Result.Success)
        // Robolectric creates the service, and the token is handed to it directly.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-1")
        // The token reaches the back end after onNewToken returns, so the store is polled every 50
        // ms for up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (backend.store.installations.values.none { it.deviceToken == "token-1" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue(backend.store.installations.values.any { it.deviceToken == "token-1" })
    }
}
