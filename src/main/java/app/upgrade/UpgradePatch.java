package app.upgrade;

import com.cyvotra.mylbw.api.UpgradeException;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

import javax.crypto.NoSuchPaddingException;

import app.core.ServiceLocator;
import app.core.Upgrade;
import app.upgrade2.BaseTask;

/**
 * Upgrade patch: checks whether it is already applied and migrates data otherwise.
 */
abstract class UpgradePatch extends BaseTask implements Upgrade.UpgradeStep {

    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(ServiceLocator locator) throws UpgradeException {
        // The context is set first; isApplied and migrate read it through getContext.
        setContext(locator);
        try {
            openConnection();

            log.info("Check if patch applied.");
            // isApplied makes reruns harmless: a step already done is skipped without touching
            // data.
            if (!isApplied()) {
                log.info("Start apply patch.");

                int affectedRows = migrate();

                log.info("Patch applied successfully. {} rows affected", affectedRows);
            }
        } catch (Exception e) {
            log.error("Fail to apply patch.", e);
            throw new UpgradeException(
                    "Fail to apply patch: "
                            + getClass().getSimpleName(), e);
        } finally {
            // Runs on success and failure alike, including when isApplied throws.
            closeConnection();
        }

    }

    /**
     * Migrate data
     *
     * @return affected rows
     * @throws UpgradeException        in case of exception
     * @throws SQLException            in case of problem with db
     */
    abstract protected int migrate() throws UpgradeException, FileNotFoundException, UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SQLException, NoSuchPaddingException;

    /**
     * Checks whether the patch is already applied.
     *
     * @return <code>true</code> if patch already applied
     * @throws java.sql.SQLException on DB problem
     */
    abstract protected boolean isApplied() throws SQLException;

}
