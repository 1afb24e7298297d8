package reader.widget;

import kotlin.jvm.functions.Function2;

import material.IconComposable;

import icons.AnnotationUiState;

import vectors.LibraryError;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import resources.DimensionResources;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

final class ImageIconSlot implements Function2 {
    public static final ImageIconSlot INSTANCE = new ImageIconSlot();

    ImageIconSlot() {
    }

    public final void invoke(Composer composer, int i) {
        // Skip the body when the composer reports nothing changed
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1480593213, i, -1, "com.example.app.ui.reader.widget.ComposableSingletons$AddImageModalBottomSheetKt.lambda-1.<anonymous> (AddImageModalBottomSheet.kt:77)");
            }
            IconComposable.icon(LibraryError.getVector(AnnotationUiState.INSTANCE.getDefault()), null, t_2.o(Modifier.Companion, DimensionResources.getDimension(2131165275, composer, 6)), 0L, composer, 48, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
