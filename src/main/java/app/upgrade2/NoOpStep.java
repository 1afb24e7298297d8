/*
 * Upgrade step whose apply does nothing, so it only holds a position in a step list.
 */
package app.upgrade2;

import app.core.ServiceLocator;
import app.core.Upgrade;

public class NoOpStep implements Upgrade.UpgradeStep {

    @Override
    public void apply(ServiceLocator context) {
        // NoOp - reserved rank
    }
}
