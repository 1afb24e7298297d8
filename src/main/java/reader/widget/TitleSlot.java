package reader.widget;

import kotlin.jvm.functions.Function2;

import resources.StringResources;

import material.TextFieldStub;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerKt;

import app.share.DensityUtils;

import kotlin.Unit;

final class TitleSlot implements Function2 {
    public static final TitleSlot INSTANCE = new TitleSlot();

    TitleSlot() {
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-491425982, i, -1, "com.example.app.ui.reader.widget.ComposableSingletons$AddImageModalBottomSheetKt.lambda-2.<anonymous> (AddImageModalBottomSheet.kt:73)");
            }
            TextFieldStub.text(StringResources.getString(2131886180, composer, 6), null, 0L, DensityUtils.getTextSize(2131166073, composer, 6), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131062);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
