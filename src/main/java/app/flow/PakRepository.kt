/*
 * Keeps PAK records in a local PakDao table in line with the remote PAK service and serves them as
 * flows of ActivationCode. Account session events drive it: a login runs refreshUser, which
 * reconciles stored PAKs with the server's list and then runs clearUser to diagnose blocked or
 * invalid ones, while logout, errors and the end of loading delete reader PAKs. The methods that
 * call the PAK service write to the table only when the call they depend on succeeds. Expiry dates
 * of concurrent reading slots are kept in memory per file and format and served by
 * observeUserRole.
 */
package app.flow

import javax.inject.Inject

import app.api.LibraryApi
import app.api.LicenseService
import app.api.PakApi
import app.data.PakDao
import app.data2.InstallationApi
import app.data2.UserStore
import app.db.entity.PakEntity
import app.domain.result.Result
import app.domain.result.discardValue
import app.domain.state.ApplicationError
import app.model2.ActivationCode
import app.model2.DocumentFormat
import app.model2.Installation
import app.remote.pak.PakDiagnosticRequestDTO
import app.remote.pak.PakLoginRequestDTO
import app.remote.pak.PakLogoutRequestDTO
import app.remote.pak.PakReLoginRequestDTO
import app.remote.pak.PakReadersRequestDTO
import app.annotation.request.ConcurrentVersionReadingRequestBody
import dto.ExportFormat
import dto.LoginPasswordDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

/**
 * allowOffline is sent as the offline flag in login and updateUserToken requests.
 * accountRepository is not kept as a property: it is used only during construction, to register
 * the session listener and to build accountFlow.
 */
class PakRepository @Inject constructor(
    internal val allowOffline: Boolean,
    private val licenseApi: LicenseService,
    private val permissionApi: LibraryApi,
    private val pakApi: PakApi,
    internal val paksDao: PakDao,
    accountRepository: InstallationApi
) : UserStore {

    // Keeps the stored PAKs in step with the account session
    private val accountListener = object : InstallationApi.Session {
        // The Result of refreshUser is dropped here, so a failed reconciliation is not reported to
        // the session.
        override suspend fun onLoggedIn() {
            refreshUser()
        }

        override suspend fun onLoggedOut() {
            paksDao.deleteReaderPaks()
        }

        // Only the switch to not loading clears reader PAKs; when loading starts, they are kept.
        override suspend fun onLoadingChanged(isLoading: Boolean) {
            if (!isLoading) {
                paksDao.deleteReaderPaks()
            }
        }

        override suspend fun onError() {
            paksDao.deleteReaderPaks()
        }
    }

    init {
        accountRepository.setSessionListener(accountListener)
    }

    private val paks: Flow<List<ActivationCode>> = MappedFlow(paksDao.getAll()) { value ->
        // Lift persistence models into the domain layer.
        (value as List<PakEntity>).map { it.toDomain() }
    }
    /**
     * Declared after paks because observeSession() returns paks while this initializer runs, and
     * Kotlin runs property initializers in declaration order.
     */
    private val activePaks: Flow<List<ActivationCode>> = FilterFlow(observeSession())
    /**
     * This Boolean gates refreshUser. It is also sent as checkForm in updateUserRole and as the
     * third login flag in register.
     */
    private val accountFlow: Flow<Boolean> = AndFlow(accountRepository.observeCurrentUser(), this)
    /**
     * Maps a (fileId, format) pair to the expiry Date of its reading slot. recordLastUpdated is
     * the only writer.
     */
    private val lastUpdated = MutableStateFlow(emptyMap<Pair<Long, DocumentFormat>, Date>())
    /**
     * Serializes the copy-and-replace in recordLastUpdated, so two concurrent slot updates cannot
     * overwrite each other's entries.
     */
    private val mutex = Mutex()

    override fun observeUser(code: String): Flow<ActivationCode?> {
        return ValueFlow(paksDao.getPak(code)) { value -> (value as PakEntity?)?.toDomain() }
    }

    override suspend fun loadUser(): Result<Unit> {
        return licenseApi.updateLicenses().discardValue()
    }

    override suspend fun saveUser(item: ActivationCode) {
        // Despite the name, this removes the stored PAK built from item.
        paksDao.deletePak(PakEntity.fromActivationCode(item))
    }

    /**
     * && binds tighter than ||, so the filter reads blocked || (!valid && error == null). A valid,
     * blocked code is sent; an invalid code that already has an error is not.
     */
    override suspend fun clearUser(): Result<Unit> {
        // Only blocked PAKs and PAKs that are neither valid nor already marked with an error are checked
        val toDelete = observeSession().first()
            .filter { a -> a.blocked || !a.valid && a.error == null }
        // Returns before any network call when nothing qualifies.
        if (toDelete.isEmpty()) {
            return Result.Success(Unit)
        }
        val request = PakDiagnosticRequestDTO(toDelete.map { it.code })
        return when (val result = pakApi.sendDiagnostic(request)) {
            is Result.Error -> result.discardValue()
            is Result.Success -> {
                // Error entries with a null login, or with a login that has no stored PAK, are
                // skipped. Each other entry gets its error text stored.
                result.value.errors.forEach { error ->
                    val key = error.login ?: return@forEach
                    val old = paksDao.getPak(key).first() ?: return@forEach
                    var entity = old.copy(error = error.error)
                    if (error.error == "pak.is.blocked") {
                        entity = entity.copy(isValid = false, isBlocked = true)
                    } else if (error.error == "pak.reconnection.or.relogin" && old.isReader) {
                        entity = entity.copy(isActivated = false, isBlocked = true)
                    }
                    paksDao.insertPaks(entity)
                }
                result.discardValue()
            }
        }
    }

    override suspend fun updateUserRole(fileId: Long, versionFormat: DocumentFormat): Result<Unit> {
        val format = ExportFormat.fromDomain(versionFormat)
        // The request includes the code and password of every non-reader PAK, plus the current
        // accountFlow flag.
        val result = permissionApi.getVersionConcurrentReadingSlot(
            body = ConcurrentVersionReadingRequestBody(
                versionId = fileId,
                format = format,
                usedLogins = observeSession().first()
                    .filter { !it.reader }
                    .map { LoginPasswordDTO(it.code, it.password) },
                checkForm = observeUsers().first()
            )
        )
        (result as? Result.Success)?.value?.let {
            // The expiry is stored only when the slot request succeeds. A failure leaves any
            // earlier date for this file and format in place.
            val date = Date(it.expiresAt)
            recordLastUpdated(fileId, versionFormat, date)
        }
        return result.discardValue()
    }

    override suspend fun updateUserProfile(item: ActivationCode): Result<Unit> {
        val result = pakApi.reLoginPak(PakReLoginRequestDTO(item.code))
        if (result is Result.Success) {
            // On success the PAK is stored as activated, valid and unblocked, with its error
            // cleared. A failed relogin leaves the stored row as it was.
            paksDao.insertPaks(
                PakEntity.fromActivationCode(item)
                    .copy(isActivated = true, isValid = true, isBlocked = false, error = null)
            )
        }
        return result.discardValue()
    }

    override suspend fun loadUserById(input: String): Result<List<String>> {
        val result = pakApi.getPakReaderLogins(PakReadersRequestDTO(input))
        return when(result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.value.readers.let(Result<List<String>>::Success)
        }
    }

    override fun observeUsers(): Flow<Boolean> {
        return accountFlow
    }

    override fun observeUserRole(fileId: Long, format: DocumentFormat): Flow<Date?> {
        // Reads the lastUpdated entry for (fileId, format).
        return LookupFlow(lastUpdated, fileId, format) as Flow<Date?>
    }

    override suspend fun updateUserToken(
        login: String,
        password: String,
        fileVersion: Long
    ): Result<Unit> {
        val request = PakLoginRequestDTO(login, password, allowOffline)
        // The login request carries allowOffline, and fileVersion selects which installation the
        // service call removes.
        return pakApi.removePakInstallation(fileVersion, request).discardValue()
    }

    override suspend fun deleteUser(item: ActivationCode) {
        // Despite the name, this inserts item's PAK rather than deleting it.
        paksDao.insertPaks(PakEntity.fromActivationCode(item))
    }

    override fun observeCurrentUser(): Flow<List<ActivationCode>> {
        return activePaks
    }

    override suspend fun refreshUser(): Result<Unit> {
        val available = observeUsers().first()
        // When accountFlow reports false, the method reports success without contacting the
        // server.
        if (!available) {
            return Result.Success(Unit)
        }
        val paks = when(val reconnection = pakApi.reconnection()) {
            is Result.Error -> return reconnection.discardValue()
            is Result.Success -> reconnection.value
        }
        // The snapshot is taken before the upserts below. It holds reader PAKs whose code matches
        // no server login, compared case-insensitively. For example, a stored reader "AB1" matches
        // a server login "ab1" and is kept.
        val removePaks = observeSession().first()
            .filter(ActivationCode::reader)
            .filterNot { p -> paks.paks.any { p.code.equals(it.login, true) } }
        paks.paks.forEach { pak ->
            var entity = paksDao.getPak(pak.login).first()
            // A PAK the server knows but the table lacks is created without a password, as valid
            // and activated.
            if (entity == null) {
                entity = PakEntity(
                    code = pak.login,
                    password = null,
                    isActivated = true,
                    isValid = true,
                    isBlocked = pak.blocked,
                    isReader = pak.reader,
                    error = null
                )
            } else {
                // An existing row keeps its password, validity and error. Only activation,
                // blocking and the reader flag follow the server.
                entity = entity.copy(
                    isActivated = true,
                    isBlocked = pak.blocked,
                    isReader = pak.reader
                )
            }
            paksDao.insertPaks(entity)
        }
        // Stale readers become invalid non-readers. Those with no stored error then meet
        // clearUser's filter and are sent for diagnosis.
        removePaks.forEach { value ->
            val entity = PakEntity.fromActivationCode(value)
                .copy(isValid = false, isReader = false)
            paksDao.insertPaks(entity)
        }
        // The final result is the diagnostic's result, so a failed diagnostic fails the refresh
        // even though the upserts above are already saved.
        return clearUser().discardValue()
    }

    override suspend fun login(login: String, password: String): Result<List<Installation>> {
        val request = PakLoginRequestDTO(login, password, allowOffline)
        val result = pakApi.getPakInstallations(request)
        // Installations are ordered by DescendingComparator before being mapped into domain
        // Installation objects.
        return when(result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.value.installations
                .sortedWith(DescendingComparator())
                .map {
                    Installation(
                        it.installationId,
                        it.creationTimestamp,
                        it.platform.toDomain(),
                        it.same,
                        it.name,
                        it.type,
                        it.os
                    )
                }.let(Result<List<Installation>>::Success)
        }
    }

    override fun observeSession(): Flow<List<ActivationCode>> {
        return paks
    }

    override suspend fun register(login: String, password: String): Result<Boolean> {
        val oldPak = paksDao.getPak(login).first()
        // Re-registering a code that is stored as activated, valid and unblocked is refused
        // without a network call. A blocked or invalid code may log in again.
        if (oldPak != null && !oldPak.isBlocked && oldPak.isActivated && oldPak.isValid) {
            return Result.Error(ApplicationError.PakAlreadyActivatedError)
        }
        val request = PakLoginRequestDTO(login, password, observeUsers().first())
        val result = pakApi.loginPak(request)
        return when(result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                paksDao.insertPaks(
                    PakEntity(
                        code = login,
                        password = password,
                        isActivated = true,
                        isValid = true,
                        isBlocked = false,
                        isReader = result.value.readerBinding,
                        error = null
                    )
                )
                // The caller receives the server's readerBinding flag, which is also stored as
                // isReader.
                result.value.readerBinding.let(Result<Boolean>::Success)
            }
        }
    }

    override suspend fun logout(activationCode: ActivationCode): Result<Unit> {
        // Valid or blocked codes are logged out on the server first, and their rows are deleted
        // only if that call succeeds. Any other code, such as an invalid unblocked one, is deleted
        // locally with no request.
        val result = if (activationCode.valid || activationCode.blocked) {
            val response = pakApi.logoutPak(PakLogoutRequestDTO(activationCode.code))
            if (response is Result.Success) {
                paksDao.deletePak(PakEntity.fromActivationCode(activationCode))
            }
            response.discardValue()
        } else {
            paksDao.deletePak(PakEntity.fromActivationCode(activationCode))
            Result.Success(Unit)
        }
        return result
    }

    private suspend fun recordLastUpdated(fileId: Long, versionFormat: DocumentFormat, date: Date) {
        mutex.withLock {
            // A new map is built instead of mutating the current one. A StateFlow does not emit a
            // value equal to its current one, so assigning the same mutated instance back would
            // not reach observers.
            val cache = lastUpdated.value.toMutableMap()
            cache[fileId to versionFormat] = date
            lastUpdated.value = cache
        }
    }
}
