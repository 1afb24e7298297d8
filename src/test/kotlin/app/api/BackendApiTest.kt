/*
 * Runs the app's Retrofit API interfaces against a local stub back end under Robolectric. Before
 * each test a new stub starts and the lookup.api.url system property is set to its base URL.
 * Retrofit is then built on an OkHttp client whose AuthInterceptor reads the in-memory token
 * store, and an installation is registered and its token saved there, so later calls carry it.
 * Tests unwrap results with two Result helpers and check the stub's store directly; afterwards the
 * property is cleared and the stub stopped.
 */
package app.api

import android.app.Application
import annotation.result.RegisterInstallationResult
import app.annotation.request.LibraryStructureRequestBody
import app.annotation.request.RegisterInstallationRequestBody
import app.annotation.request.VerifyVersionProductRequestBody
import app.auth2.AuthInterceptor
import app.data2.MediaSource
import app.data2.TokenStore
import app.di.ApiServiceModule
import app.di.NetworkModule
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.errors.ApiErrorListenerCollector
import app.model2.DocumentFormat
import dto.ExportFormat
import dto.LoginRequestDTO
import dto.ReceiptDTO
import dto.RegistrationRequestDTO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendApiTest {

    /** The registration token as the app stores it; the interceptor reads it from here. */
    private class MemoryTokenStore : TokenStore {
        /**
         * Null until start() saves the registration's token; loadToken hands back this value as
         * is.
         */
        var token: String? = null
        override suspend fun loadToken(): Any? = token
        /**
         * Save and clear return Unit as their untyped result; after clear, loadToken yields null.
         */
        override suspend fun saveToken(token: String?): Any? { this.token = token; return Unit }
        override suspend fun clearToken(): Any? { token = null; return Unit }
    }

    /** No new tokens in these tests: each one registers its installation first. */
    private object NoRegistration : MediaSource {
        override fun buildUrl(id: Long, os: DocumentFormat?): String? = null
        override fun clearMedia() {}
        override suspend fun loadMedia(id: String?): Any? = null
        /**
         * Refresh and save give Unauthorized errors, so any attempt to get media through this
         * source ends in an error result.
         */
        override suspend fun refreshMedia(): Any? = Result.Error(ApplicationError.Unauthorized)
        override suspend fun saveMedia(id: Long, os: DocumentFormat?): Any? = Result.Error(ApplicationError.Unauthorized)
    }

    private lateinit var backend: BackendStub
    private lateinit var retrofit: Retrofit
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty store.
     */
    private val tokens = MemoryTokenStore()

    @Before
    fun start() {
        // Port 0 lets a free port be chosen, so the URL is taken from backend.baseUrl rather than
        // written out.
        backend = BackendStub.start(port = 0)
        // Set before Retrofit is built below and cleared in stop(), so each test sees only its own
        // stub's URL.
        System.setProperty("lookup.api.url", backend.baseUrl)
        val client = NetworkModule.provideOkHttpClient(AuthInterceptor({ NoRegistration }, tokens))
        retrofit = NetworkModule.provideRetrofit(
            RuntimeEnvironment.getApplication(), client, NetworkModule.provideJson(), ApiErrorListenerCollector()
        )
        // registerInstallation is a suspend call, hence runBlocking; if it fails, successValue
        // throws and setup fails before any test body runs.
        tokens.token = runBlocking {
            ApiServiceModule.provideInstallationApi(retrofit).registerInstallation(
                RegisterInstallationRequestBody("lookup", "device-1", "ANDROID", "Pixel", "phone", "Android 15")
            ).successValue().token
        }
    }

    @After
    fun stop() {
        System.clearProperty("lookup.api.url")
        backend.stop()
    }

    /**
     * The elvis catches both a non-Success result and a Success whose value is null, so either
     * throws with the result in the message.
     */
    private fun <T> Result<T>.successValue(): T = (this as? Result.Success)?.value
        ?: throw AssertionError("expected success, got $this")

    /**
     * Gives a code only for an Error carrying ApplicationError.ApiError; successes and other error
     * kinds give null, which then fails the equality checks below.
     */
    private fun Result<*>.apiErrorCode(): String? = ((this as? Result.Error)?.error as? ApplicationError.ApiError)?.code

    @Test
    fun readerRegistersLogsInAndCallsWithTheInstallationToken() = runBlocking {
        val readerApi = ApiServiceModule.provideReaderApi(retrofit)
        readerApi.registerReader(RegistrationRequestDTO("reader@example.com", "secret", localization = "de")).successValue()
        readerApi.loginReader(LoginRequestDTO("reader@example.com", "secret")).successValue()

        // The installation behind the bearer token the interceptor added now has the reader logged in
        assertEquals("reader@example.com", backend.store.installationsByToken[tokens.token]?.reader)
        // Exactly one installation is listed, and its same flag is true.
        val installations = readerApi.getReaderInstallations().successValue().installations
        assertEquals(1, installations.size)
        assertTrue(installations.single().same)
    }

    @Test
    fun libraryListsTheSeededDocuments() = runBlocking {
        val library = ApiServiceModule.providePermissionApi(retrofit).getLibraryStructure(
            LibraryStructureRequestBody(emptyList(), listOf(ExportFormat.PDF, ExportFormat.HTML), false)
        ).successValue()
        assertEquals(listOf(1L, 2L, 3L, 4L), library.documents.map { it.id })
        assertEquals(listOf("Fachbuch", "Zeitung"), library.categories.map { it.name })
        assertFalse(library.verifiedReader)
    }

    @Test
    fun refusalsComeBackAsErrors() = runBlocking {
        assertEquals("license.register.failed", ApiServiceModule.provideAccountApi(retrofit).updateLicenses().apiErrorCode())

        val verifications = ApiServiceModule.provideShopApi(retrofit)
            .verifyPurchases(VerifyVersionProductRequestBody(listOf(ReceiptDTO("receipt", "signature"))))
            .successValue().verifications
        assertFalse(verifications.single().verified)

        val readerApi = ApiServiceModule.provideReaderApi(retrofit)
        readerApi.registerReader(RegistrationRequestDTO("reader@example.com", "secret", localization = "de")).successValue()
        assertEquals("reader.login.failed", readerApi.loginReader(LoginRequestDTO("reader@example.com", "wrong")).apiErrorCode())
    }
}
