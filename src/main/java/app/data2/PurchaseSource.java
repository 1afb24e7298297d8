/*
 * Loads and saves purchases by id, restores them and sets the premium state, each as a suspend
 * call with a raw Continuation.
 */
package app.data2;

import kotlin.coroutines.Continuation;

public interface PurchaseSource {
    Object loadPurchase(long id, Continuation continuation);

    Object restorePurchases(Continuation continuation);

    Object savePurchase(long id, String token, Continuation continuation);

    Object setPremium(boolean isPremium, Continuation continuation);
}
