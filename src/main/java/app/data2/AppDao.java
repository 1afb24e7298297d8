package app.data2;

import app.datastore.AnnotationsFilterPreferences;
import app.datastore.AppSetting;
import app.datastore.Appearance;
import app.datastore.GAPreferences;
import app.datastore.LayoutMode;
import app.datastore.LibraryFilterPreferences;
import app.datastore.SearchPreferences;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AppDao {
    public abstract Object deleteById(int versionId, Continuation continuation);

    public abstract Flow observeCount();

    public abstract Flow observeAll();

    public abstract void insertRow(AnnotationsFilterPreferences row);

    public abstract Object saveItem(LayoutMode item, Continuation continuation);

    public abstract Object updateItem(LibraryFilterPreferences item, Continuation continuation);

    public abstract Object upsertItem(SearchPreferences item, Continuation continuation);

    public abstract Object saveBatch(Appearance batch, Continuation continuation);

    public abstract Object saveDetail(GAPreferences detail, Continuation continuation);

    public abstract Object saveSetting(AppSetting setting, Continuation continuation);
}
