package app.data2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ProgressStore {
    Object loadProgress(Continuation continuation);

    Flow observeProgress(long id);

    Object saveProgress(long id, Continuation continuation);
}
