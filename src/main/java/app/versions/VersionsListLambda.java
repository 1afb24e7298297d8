package app.versions;

import M.W0_2;
import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.share.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VersionsListLambda implements Function2 {
  public static final VersionsListLambda INSTANCE = new VersionsListLambda();

  @Override
  public Object invoke(Object composer, Object changed) {
    this.Content((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }

  public final void Content(Composer composer, int changed) {
    if ((changed & 3) != 2 || !composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1817355153, changed, -1, "de.peltetro.lookup.ui.main.library.versions_list.ComposableSingletons$DocumentVersionsListScreenKt.lambda-1.<anonymous> (DocumentVersionsListScreen.kt:167)");
      }

      long fontSize = DensityUtils.spDimension(2131166067, composer, 6);
      W0_2.b(StringResources_androidKt.stringResource(2131886723, composer, 6), null, MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).e(), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }

  }
}
