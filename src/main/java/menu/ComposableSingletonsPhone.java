package menu;

import kotlin.jvm.functions.Function2;

import composable.ComposableLambdaHelper;

/**
 * Holds the singleton composable lambda of the phone menu screen.
 */
public final class ComposableSingletonsPhone {
    /**
     * Eager instance; content is static, so every instance returns the same shared lambda.
     */
    public static final ComposableSingletonsPhone instance = new ComposableSingletonsPhone();

    /**
     * Singleton lambda that renders the top bar of the phone menu screen.
     */
    private static Function2 content =
            ComposableLambdaHelper.composableLambdaInstance(155536168, false, PhoneMenuLambda.INSTANCE);



    /**
     * This method returns the lambda for composition.
     * @return The lambda.
     */
    public final Function2 getContent() {
        // Returns the one lambda created when the class initialized; repeated calls never build a
        // new one.
        return content;
    }
}
