package reader.widget;

import functions.Function2;

import material.IconComposable;

import icons.AnnotationUiState;

import vectors.LibraryError;

import runtime.Composer;

import runtime.ComposerKt;

import resources.DimensionResources;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.Modifier;

import core.Unit;

final class ImageIconSlot implements Function2 {
    public static final ImageIconSlot INSTANCE = new ImageIconSlot();

    ImageIconSlot() {
    }

    public final void invoke(Composer composer, int i) {
        // Skip the body when the composer reports nothing changed
        if ((i & 3) != 2 || !composer.t()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(1480593213, i, -1, "com.example.app.ui.reader.widget.ComposableSingletons$AddImageModalBottomSheetKt.lambda-1.<anonymous> (AddImageModalBottomSheet.kt:77)");
            }
            IconComposable.icon(LibraryError.getVector(AnnotationUiState.INSTANCE.getDefault()), null, t_2.o(Modifier.a_5, DimensionResources.getDimension(2131165275, composer, 6)), 0L, composer, 48, 8);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.B();
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.a;
    }
}
