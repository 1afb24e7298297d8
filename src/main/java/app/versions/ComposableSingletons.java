/*
 * Holds one shared composable lambda, created once at class load from VersionsListLambda.INSTANCE
 * and returned by getVersionsHeader.
 */
package app.versions;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
  public static final ComposableSingletons INSTANCE = new ComposableSingletons();

  private static Function2 versionsHeader;

  public final Function2 getVersionsHeader() {
    return versionsHeader;
  }

  static {
    versionsHeader = ComposableLambdaKt.composableLambdaInstance(-1817355153, false, VersionsListLambda.INSTANCE);
  }
}
