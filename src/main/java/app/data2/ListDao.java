/*
 * Declares storage for Category2 lists: suspend writers that update, save, bulk insert, find,
 * delete a range and clear, plus Flows that observe lists by parent, id and key and observe their
 * count. Only observeListA declares its element type, a list of Long ids.
 */
package app.data2;

import app.model2.CategoryClientState;

import java.util.List;

import app.model2.Category2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ListDao {
    Flow observeList();

    Object updateListItem(Category2 item,
                          String entry,
                          Continuation cont);

    Object saveListItem(Category2 type,
                        Continuation cont);

    /**
     * Takes CategoryClientState items, not the Category2 that the single-item writers take.
     */
    Object insertLists(List<CategoryClientState> bucket,
                       Continuation cont);

    Object findList(String key,
                    Continuation cont);

    Flow observeListByParent(long key);

    /**
     * Stores a list of Long ids under one long id, as a suspend call.
     */
    Object saveList(long id, List<Long> items,
    Continuation continuation);
    Flow observeListById(long id);

    Flow observeListByKey(long key);

    Flow observeListCount();

    Object deleteListRange(long id,
                           long end,
                           Continuation cont);

    Object clearLists(Continuation cont);

    /** The ids of the categories the document [id] is in. */
    Flow<List<Long>> observeListA(long id);
}
