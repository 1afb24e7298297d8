/*
 * Supplies a ProgressStore via provideBillingRepository from a BillingFlowLauncher, a
 * GooglePlayApi, a PreferenceStore, a Context and a CoroutineScope.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.GooglePlayApi;
import app.data2.PreferenceStore;
import app.data2.ProgressStore;
import app.flow.BillingFlowLauncher;
import kotlinx.coroutines.CoroutineScope;

public abstract class ViewModelFactoryX implements Factory<ProgressStore> {
  public static ProgressStore provideViewModelX(RepositoryModule repositoryModule,
      BillingFlowLauncher purchaseFlowLauncher, GooglePlayApi purchaseService,
      PreferenceStore appConfig, Context context, CoroutineScope appScope) {
    // The PreferenceStore is the type ViewModelFactoryE supplies. Arguments keep the module's
    // order, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideBillingRepository(purchaseFlowLauncher, purchaseService, appConfig, context, appScope));
  }
}
