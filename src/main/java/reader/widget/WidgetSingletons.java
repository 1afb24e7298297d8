/*
 * Builds four composable lambdas once, when the class loads, each one wrapping a slot object's
 * INSTANCE. The getters on the INSTANCE singleton only read these static fields, so every caller
 * gets the same four lambda objects.
 */
package reader.widget;

import composable.ComposableLambdaHelper;
import kotlin.jvm.functions.Function2;

/** Holds the composable lambdas of the add-image bottom sheet. */
public final class WidgetSingletons {
    public static final WidgetSingletons INSTANCE = new WidgetSingletons();

    /**
     * Static initializers run in declaration order after INSTANCE is created, and none of them
     * uses INSTANCE.
     */
    private static Function2 lambda1 = ComposableLambdaHelper.lambdaInstance(1480593213, false, ImageIconSlot.INSTANCE);

    private static Function2 lambda2 = ComposableLambdaHelper.lambdaInstance(-491425982, false, TitleSlot.INSTANCE);

    private static Function2 lambda3 = ComposableLambdaHelper.lambdaInstance(-2142863564, false, SecondImageIconSlot.INSTANCE);

    private static Function2 lambda4 = ComposableLambdaHelper.lambdaInstance(1122234873, false, SecondTitleSlot.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda3() {
        return lambda3;
    }

    public final Function2 getLambda4() {
        return lambda4;
    }
}
