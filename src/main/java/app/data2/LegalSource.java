/*
 * Fetches, saves and observes the legal documents. Each document kind is a LegalDocument constant
 * carrying a short code, and refreshDocuments reports its outcome as Result<Unit>.
 */
package app.data2;

import app.datastore.LegalDocumentsConfig;
import app.domain.result.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.coroutines.flow.Flow;

public interface LegalSource {
    /**
     * Suspends and completes with a Boolean, whereas saveDocument completes with a String.
     */
    Object fetchDocument(LegalDocument legalDocument, Continuation<? super Boolean> continuation);

    Flow<LegalDocumentsConfig> observeDocuments();

    Object saveDocument(LegalDocument legalDocument, String str, Continuation<? super String> continuation);

    Object refreshDocuments(Continuation<? super Result<Unit>> continuation);

    enum LegalDocument {
        TermsOfUse("agb"),
        DataPrivacy("dse"),
        Imprint("impressum");

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        /**
         * Fixed for each constant when it is constructed and returned unchanged by getCode; for
         * example, Imprint yields "impressum".
         */
        private final String code;

        LegalDocument(String code) {
            this.code = code;
        }

        public final String getCode() {
            return this.code;
        }


    }
}
