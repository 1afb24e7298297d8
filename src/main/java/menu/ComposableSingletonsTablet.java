package menu;

import kotlin.jvm.functions.Function2;

import composable.ComposableLambdaHelper;

/**
 * Holds the singleton composable lambda of the tablet menu screen.
 */
public final class ComposableSingletonsTablet {
    /**
     * Eager instance; content is static and shared by all instances.
     */
    public static final ComposableSingletonsTablet instance = new ComposableSingletonsTablet();

    /**
     * Singleton lambda that renders the top bar of the tablet menu screen.
     */
    private static Function2 content =
            ComposableLambdaHelper.composableLambdaInstance(-442056838, false, TabletMenuLambda.INSTANCE);




    /**
     * Returns the one lambda created at class initialization; each call yields the same object.
     */
    public final Function2 getContent() {
        return content;
    }
}
