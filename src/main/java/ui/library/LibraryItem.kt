/*
 * Turns a Document3 and its versions into one library list entry, deriving from the versions which
 * one to show, which is newest, readiness, download and upgrade flags, title, cover format and
 * display id. The companion factory picks the versions, and items order by orderliness, then
 * document id, then journal version id.
 */
package ui.library

import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentVersion

class LibraryItem(
  val document: Document3,
  val versions: List<DocumentVersion>
) : Comparable<LibraryItem> {
  init {
    // A non-empty list means lastVersion and newestVersion below never fail; empty input throws
    // IllegalArgumentException.
    require(versions.isNotEmpty()) { "LibraryItem must contain at least one DocumentVersion." }
  }

  val isLocal = document.isJournalEntry

  val hasMultipleVersions = versions.size > 1

  val lastVersion = this.versions.last()

  private val sortedVersions = this.versions.sortedWith(VersionOrderComparator())

  /**
   * This is the highest-id version with a sellable variant, since sortedVersions puts higher ids
   * first; it is null when no version has one.
   */
  val stableVersion = this.sortedVersions.firstOrNull { it.hasSellableVariant }

  /**
   * A lone version is shown even without a sellable variant; with several versions, only the
   * stable one is shown, which may be null.
   */
  val displayVersion = if (!this.hasMultipleVersions) {
    this.lastVersion
  } else {
    this.stableVersion
  }

  val newestVersion = this.versions.maxByOrNull { it.id }!!

  val newestDownloadedVersion = this.versions
    .filter { it.hasDefaultTypeVariant }
    .maxByOrNull { it.id }

  /**
   * With several versions, this is true exactly when the highest-id version has no default-type
   * variant, since otherwise it would also be the newest downloaded version.
   */
  val hasDistinctNewestVersion =
    this.hasMultipleVersions && this.newestVersion != this.newestDownloadedVersion

  val hasStableVersion = this.stableVersion != null

  val hasActiveDownload =
    this.stableVersion?.variants?.any { it.loadingStatus.isActive } ?: false

  val anyVersionReady = this.versions.any { it.hasDefaultTypeVariant }

  val isUpgradable
    get() = !this.hasMultipleVersions &&
      this.lastVersion.hasProduct &&
      !this.lastVersion.hasAvailableVariant

  val flaggedVersions = this.versions
    .filter { it.isPrintShop }

  val hasSelectedVersion = this.versions.any { it.isDownloadOnly }

  val hasReadyVersion = this.versions.any { it.hasSellableVariant }

  val title = if (this.hasMultipleVersions) this.document.description else this.lastVersion.description

  /**
   * Falls back to lastVersion when displayVersion is null.
   */
  val coverImage: DocumentFormat? =
    (this.displayVersion ?: this.lastVersion).preferredVariant?.format

  val displayId = if (this.isLocal) "${this.document.id}-${this.lastVersion.id}" else this.document.id.toString()

  /**
   * Negating the whole comparison gives ascending orderliness, so orderliness 1 sorts before 5,
   * then descending document id.
   */
  override fun compareTo(other: LibraryItem) = -compareValuesBy(
    this, other,
    { -it.document.orderliness },
    { it.document.id },
    { if (it.isLocal) it.lastVersion.id else 0 }, //Journal entries descending order
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LibraryItem) return false
    if (this.document != other.document) return false
    if (this.versions != other.versions) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.document.hashCode()
    result = 31 * result + this.versions.hashCode()
    return result
  }

  override fun toString() =
    "LibraryItem(document=${this.document}, versions=${this.versions})"

  // Orders versions by id, highest first
  class VersionOrderComparator: Comparator<DocumentVersion> {
    override fun compare(
      first: DocumentVersion,
      second: DocumentVersion
    ) = compareValues(second.id, first.id)
  }

  companion object {
    fun create(
      document: Document3,
      primaryVersion: DocumentVersion,
      onlyWithFiles: Boolean
    ): LibraryItem {
      // Journal entries keep only the primary version; other documents take all their versions,
      // optionally only those with files.
      val versions = if (document.isJournalEntry) {
        listOf(primaryVersion)
      } else {
        document.versions.let {
          if (onlyWithFiles) it.filterEditionsWithFiles()
          else it
        }
      }
      return LibraryItem(document, versions)
    }
  }
}
