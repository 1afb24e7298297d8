/*
 * Handler registry that keeps no handlers: each registration only logs a failure message through
 * the Diagnostics singleton.
 */
package breadcrumbs;

import diagnostics.Diagnostics;

public class BreadcrumbRegistrar implements BreadcrumbHandlerRegistry {

    @Override
    public void onRegisterHandler(BreadcrumbEventHandler handler) {
        Diagnostics.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
