package menu;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import lookup.ui.common.TopAppBarComponents;

final class PhoneMenuLambda implements Function2 {
    public static final PhoneMenuLambda INSTANCE = new PhoneMenuLambda();

    PhoneMenuLambda() { }
	
	
	
    /**
     * Renders the top bar of the menu screen on phones.
     * @param composer The composer.
     * @param $changed Data about changes.
     */
    public final void render(Composer composer, int $changed) {
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(155536168, $changed, -1,
				"de.peltetro.lookup.ui.main.menu.ComposableSingletons$MenuScreenPhoneKt.lambda-1.<anonymous> (MenuScreenPhone.kt:33)");
            }

			  // The top bar for menu.
            TopAppBarComponents.topAppBar(null,
				StringResources_androidKt.stringResource(2131886808, composer, 6), null,
					null, null, null, null, composer, 0, 125);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
