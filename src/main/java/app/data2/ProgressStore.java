package app.data2;

import kotlin.coroutines.Continuation;

public interface ProgressStore {
    Object loadProgress(Continuation continuation);

    Qa.f_2 observeProgress(long id);

    Object saveProgress(long id, Continuation continuation);
}
