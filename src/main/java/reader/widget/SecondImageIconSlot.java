package reader.widget;

import kotlin.jvm.functions.Function2;

import material.IconComposable;

import icons.AnnotationUiState;

import vectors.IconVector;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import resources.DimensionResources;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

final class SecondImageIconSlot implements Function2 {
    public static final SecondImageIconSlot INSTANCE = new SecondImageIconSlot();

    SecondImageIconSlot() {
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2142863564, i, -1, "com.example.app.ui.reader.widget.ComposableSingletons$AddImageModalBottomSheetKt.lambda-3.<anonymous> (AddImageModalBottomSheet.kt:89)");
        }
        IconComposable.icon(IconVector.getVector(AnnotationUiState.INSTANCE.getDefault()), null, t_2.o(Modifier.Companion, DimensionResources.getDimension(2131165275, composer, 6)), 0L, composer, 48, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
