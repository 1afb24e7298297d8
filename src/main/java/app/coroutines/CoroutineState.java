package app.coroutines;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final wa.a_2 INDEX = wa.b_2.a(values());
}
