/*
 * Holds one flag for each legal document, true when it is available.
 */
package ui.legal

data class LegalDocumentsStatus(val imprint: Boolean, val dataPrivacy: Boolean, val termsOfUse: Boolean)
