package app.flow

import app.data2.NavigationEntity
import app.data2.SyncController
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The reader's back navigation: the places the reader left by a jump (a link, a page picked in
 * the overview, a bookmark, a search hit), newest last, which the reader's back button goes
 * back to one by one.
 *
 * A jump that leaves the reader first (to the search screen) can't record its place at once:
 * the place is kept as the pending entry ([addSyncListener]) and the reader, once open at the
 * new place, records it ([removeSyncListener]) when it differs from where it is, then clears it.
 */
@Singleton
class ReaderBackNavigationRepository @Inject constructor() : SyncController {

    private val entries = MutableStateFlow<List<NavigationEntity>>(emptyList())

    private var pending: NavigationEntity? = null

    /** Sets the pending entry (null clears it). */
    override fun addSyncListener(listener: NavigationEntity?) {
        pending = listener
    }

    /** The pending entry, null if none. */
    override fun getCurrentState(): NavigationEntity? = pending

    /** Records a place the reader leaves: the back button leads there. */
    override fun removeSyncListener(listener: NavigationEntity) {
        entries.update { it + listener }
    }

    /** The newest entry (where the back button leads), null when there is none. */
    override fun observeErrors(): Flow<NavigationEntity?> = entries.map { it.lastOrNull() }

    /** All entries, oldest first. */
    override fun observeSyncState(): StateFlow<List<NavigationEntity>> = entries.asStateFlow()

    /** Drops the newest entry: the reader went back to it. */
    override fun pauseSync() {
        entries.update { it.dropLast(1) }
    }

    /** Starts a new history (a document was opened): drops the entries, not the pending one. */
    override fun startSync() {
        entries.value = emptyList()
    }

    /** Forgets everything, the pending entry too (the reader was left). */
    override fun stopSync() {
        entries.value = emptyList()
        pending = null
    }
}

@Module
@InstallIn(SingletonComponent::class)
interface ReaderBackNavigationBindings {
    @Binds
    fun bind(impl: ReaderBackNavigationRepository): SyncController
}
