/*
 * Three coroutine result states, with a Kotlin EnumEntries list built from values().
 */
package app.coroutines;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final kotlin.enums.EnumEntries INDEX = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
