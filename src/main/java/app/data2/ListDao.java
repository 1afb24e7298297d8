package app.data2;

import java.util.List;

import app.model2.Category2;
import kotlin.coroutines.Continuation;

public interface ListDao {
    Qa.f_2 observeList();

    Object updateListItem(Category2 item,
                          String entry,
                          Continuation cont);

    Object saveListItem(Category2 type,
                        Continuation cont);

    Object insertLists(List bucket,
                       Continuation cont);

    Object findList(String key,
                    Continuation cont);

    Qa.f_2 observeListByParent(long key);

    Object saveList(long id, List items,
    Continuation continuation);
    Qa.f_2 observeListById(long id);

    Qa.f_2 observeListByKey(long key);

    Qa.f_2 observeListCount();

    Object deleteListRange(long id,
                           long end,
                           Continuation cont);

    Object clearLists(Continuation cont);
}
