/*
 * Two-step upgrade run by the base class with its own patch-version file. The first step passes an
 * AwsAuthTask to the sync service's intercept. The second step switches the reader login provider
 * to RABRS when the stored profile has a token and an XAM social login.
 */
package app.upgrade2;

import app.account.UserProfile;
import app.auth.AwsAuthTask;
import app.core.ServiceLocator;
import app.task2.Task;

import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider;
import com.cyvotra.mylbw.api.impl.dto.SocialNet;

import java.io.File;

public class SocialLoginUpgradeTask extends BaseUpgradeTask {

    /**
     * Field initialisers run after the super constructor has assigned context, so AwsAuthTask
     * receives a non-final-uninitialised context here.
     */
    private final UpgradeStep[] steps = new UpgradeStep[]{
            createCallbackStep(new AwsAuthTask(context)), new SocialNetLoginStep(),};

    public SocialLoginUpgradeTask(ServiceLocator context) {
        super(context);
    }

    /**
     * Static, so the anonymous step captures only the given task; the ServiceLocator arrives
     * through apply.
     */
    private static UpgradeStep createCallbackStep(final Task task) {
        return new UpgradeStep() {

            @Override
            public void apply(ServiceLocator context) {
                context.getSync().intercept(task);
            }
        };
    }

    @Override
    File getPatchFile() {
        return context.getPaths().getSocialLoginPatchFile();
    }

    @Override
    UpgradeStep[] getUpgradeSteps() {
        return steps;
    }

    public static final class SocialNetLoginStep implements UpgradeStep {

        @Override
        public void apply(ServiceLocator context) {
            // A stored token with a XAM social login switches the reader login provider.
            UserProfile profile = context.getScheduler();
            String token = profile.getToken();
            // A null or empty token ends the check before the social login type is read.
            if (token != null && !token.isEmpty()
                    && profile.getSocialLogin().getType() == SocialNet.XAM) {
                context.getSyncState().setLoginProvider(ReaderLoginProvider.RABRS);
            }

        }
    }
}
