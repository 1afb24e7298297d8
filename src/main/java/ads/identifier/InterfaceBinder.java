/*
 * Common base for service-side binders that also serve as their own IInterface.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class InterfaceBinder extends Binder implements IInterface {
}
