/*
 * Declares a preference store whose writers are suspend calls that take a Kotlin Continuation and
 * return Object, and whose readers return Flows of preference types. The three default methods are
 * alias names that forward their arguments unchanged to abstract members, so an implementation
 * supplies only the abstract set.
 */
package app.data2;

import app.datastore.AnnotationsFilterPreferences;
import app.datastore.ThemeMode;
import app.datastore.Appearance;
import app.datastore.GAPreferences;
import app.datastore.LayoutMode;
import app.datastore.LibraryFilterPreferences;
import app.datastore.SearchPreferences;
import app.datastore.UserPreferences;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AppDao {
    public abstract Object deleteById(int versionId, Continuation continuation);

    public abstract Flow<UserPreferences> observeCount();

    public abstract Flow<AnnotationsFilterPreferences> observeAll();

    /**
     * Unlike the other writers, this takes no Continuation and returns nothing, so it runs as a
     * plain call rather than a suspend one.
     */
    public abstract void insertRow(AnnotationsFilterPreferences row);

    public abstract Object saveItem(LayoutMode item, Continuation continuation);

    public abstract Object updateItem(LibraryFilterPreferences item, Continuation continuation);

    public abstract Object upsertItem(SearchPreferences item, Continuation continuation);

    public abstract Object saveBatch(Appearance batch, Continuation continuation);

    public abstract Object saveDetail(GAPreferences detail, Continuation continuation);

    /**
     * saveSetting is overloaded, and the argument's static type picks the target: a ThemeMode
     * argument reaches this abstract member, while a GAPreferences argument reaches the default
     * below, which forwards to saveDetail.
     */
    public abstract Object saveSetting(ThemeMode setting, Continuation continuation);

    /** The user preferences (see {@link #observeCount}). */
    public default Flow<UserPreferences> observeUserPreferences() {
        return observeCount();
    }

    /** Saves the library filter (see {@link #updateItem}). */
    public default Object updateLibraryFilter(LibraryFilterPreferences filter, Continuation continuation) {
        return updateItem(filter, continuation);
    }

    /** The annotation tools' settings, saved like {@link #saveDetail}. */
    public default Object saveSetting(GAPreferences detail, Continuation continuation) {
        return saveDetail(detail, continuation);
    }
}
