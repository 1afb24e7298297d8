/*
 * Builds one document's screen state from the document id and version id held in saved state. It
 * combines the repository's page flow with the library filter preferences into a StateFlow of
 * PublicationDetailsState. That flow starts eagerly and holds null until the first emission, or
 * whenever the document or the requested version is missing. The action methods read the flow's
 * current value, return early when it is null, and launch their repository calls in
 * viewModelScope.
 */
package app.document.viewer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.VersionStore
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import app.nav.util.ItemSelectionUtils
import app.share.getLocalPath
import app.share.getOutputPath
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.library.LibraryItem
import ui.library.filterEditionsWithFiles

@HiltViewModel class DocumentViewModel @Inject constructor(
	private val documentsRepository: ContentApi,
	private val documentFilesRepository: VersionStore,
	userPreferencesRepository: AppDao,
	state: SavedStateHandle,
) : ViewModel() {
	/**
	 * Both ids must be present in saved state, because the non-null assertion throws while the
	 * view model is being constructed.
	 */
	val documentId: Long = state["document_id"]!!
	val versionId: Long = state["version_id"]!!
	private val documentFlow = documentsRepository.observeDocumentPages(documentId)

	private val preferencesFlow = flow {
		userPreferencesRepository.observeCount().collect { emit(it.libraryFilterPrefs) }
	}

	val items = flow {
		documentFlow.collect { document ->
			if (document == null) {
				emit(null)
				return@collect
			}
			// Only the first preferences value is taken for each document emission, so a change in
			// preferences alone does not rebuild the item.
			val filterPrefs = preferencesFlow.first()

			// Create a LibraryItem containing only the requested version, or all versions,
			// filtered when the preferences ask for it.
			val libraryItem = if (versionId >= 0) {
				// If the requested version id is not in the document, null is emitted and this
				// emission stops there.
				val version = document.versions.firstOrNull { it.id == versionId } ?: run {
					emit(null)
					return@collect
				}
				LibraryItem(document, listOf(version))
			} else {
				// If not specified, select all versions and filter
				val versions = if (filterPrefs.hideTrialPublications) filterEditionsWithFiles(document.versions)
				else document.versions
				LibraryItem(document, versions)
			}

			// The table of contents is checked only for a single-version item whose preferred
			// variant is loaded; in every other case hasToc stays false.
			var hasToc = false
			if (!libraryItem.hasMultipleVersions) {
				val preferredVariant = libraryItem.lastVersion.preferredVariant
				if (preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) {
					hasToc = when (libraryItem.lastVersion.preferredVariant?.format) {
						DocumentFormat.PDF -> {
							val uris = documentFilesRepository.countVersions(
								document.id,
								libraryItem.lastVersion.id
							)
							// This is true only when the result is non-null and its secondaryArray
							// has elements.
							uris?.secondaryArray?.isNotEmpty() == true
						}

						DocumentFormat.HTML -> {
							val toc = documentFilesRepository.loadVersion(
								document.id,
								libraryItem.lastVersion.id
							)
							toc.isNotEmpty()
						}

						null -> false
					}
				}
			}
			emit(PublicationDetailsState(libraryItem, hasToc))
		}
	}.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	fun exportPages() {
		val item = items.value?.libraryItem ?: return
		viewModelScope.launch {
			// Versions whose preferred variant is not loaded are skipped.
			item.versions.forEach { version ->
				if (version.preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) documentFilesRepository.saveVersionA(
					item.document.id,
					version.id
				)
			}
		}
	}

	/**
	 * Items with several versions are labelled from the document and single-version items from
	 * their last version; getItemName follows the same rule.
	 */
	fun formatItemLabel(item: LibraryItem): String? = if (item.hasMultipleVersions) {
		item.document.getLocalPath()
	} else {
		item.lastVersion.getOutputPath()
	}

	fun getItemName(item: LibraryItem) = if (item.hasMultipleVersions) item.document.titleShort
	else item.lastVersion.titleShort

	fun deleteItem() {
		val item = items.value ?: return
		val document = item.libraryItem ?: return
		viewModelScope.launch {
			ItemSelectionUtils.applySelected(documentsRepository, document)
		}
	}

	/** Deletes the downloaded files of the item's versions from the device. */
	fun deleteFromDatabase() {
		val item = items.value?.libraryItem ?: return
		viewModelScope.launch {
			item.versions.forEach { version ->
				if (version.preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) {
					documentFilesRepository.deleteVersion(item.document.id, version.id)
				}
			}
		}
	}
}
