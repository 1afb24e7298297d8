package menu;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import lookup.ui.common.TopAppBarComponents;

final class TabletMenuLambda implements Function2 {
    public static final TabletMenuLambda INSTANCE = new TabletMenuLambda();

    TabletMenuLambda() { }
	
	
	
    /**
     * Renders the top bar of the menu screen on tablets.
     * @param composer The composer.
     * @param $changed Data about changes.
     */
    public final void render(Composer composer, int $changed) {
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-442056838, $changed, -1,
				"de.peltetro.lookup.ui.main.menu.ComposableSingletons$MenuScreenTabletKt.lambda-1.<anonymous> (MenuScreenTablet.kt:126)");
            }
			
			
			  // The top bar for the menu.
            TopAppBarComponents.topAppBar(null, // No modifier.
				StringResources_androidKt.stringResource(2131886808, composer, 6), // Title of page.
					null,
					null,
					null,
					null,
					null, composer, 0, 125);
					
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
