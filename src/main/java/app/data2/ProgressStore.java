/*
 * Loads progress, saves it for an id, and observes the PurchasableItem list for an id; loading and
 * saving suspend, while observing returns a Flow.
 */
package app.data2;

import app.model2.PurchasableItem;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ProgressStore {
    Object loadProgress(Continuation continuation);

    Flow<List<PurchasableItem>> observeProgress(long id);

    Object saveProgress(long id, Continuation continuation);
}
