/*
 * Contract for a runnable upgrade, with nested callbacks for one step applied to the service
 * locator and for a check that returns an int.
 */
package app.core;

import com.cyvotra.mylbw.api.UpgradeException;

public interface Upgrade {

    void execute() throws UpgradeException;

    interface UpgradeStep {
        void apply(ServiceLocator context) throws UpgradeException;
    }

    interface UpgradeCheck {
        int check(ServiceLocator context) throws UpgradeException;
    }
}
