/*
 * Enum of three analytics event kinds, with Kotlin's entries list built once from values().
 */
package app.data2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsEvent {
    APP_LAUNCHED,
    ANNOTATION_CREATED,
    RATE_US_SHOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
