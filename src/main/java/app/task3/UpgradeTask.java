/*
 * Base for upgrade checks. check binds the service locator, opens a connection, runs the
 * subclass's execute, and always closes the connection. Factories build either the document-list
 * task or a statement task from a format string.
 */
package app.task3;

import app.core.ServiceLocator;
import app.core.Upgrade;

import com.cyvotra.mylbw.api.UpgradeException;

import java.sql.SQLException;

import app.upgrade2.BaseTask;

public abstract class UpgradeTask extends BaseTask implements Upgrade.UpgradeCheck {

    public static Upgrade.UpgradeCheck createUpdateTask() {
        return new UpdateDocumentListTask();
    }

    public static Upgrade.UpgradeCheck createFormatted(String format, Object... args) {
        return new StatementTask(String.format(format, args));
    }

    @Override
    public int check(ServiceLocator serviceLocator) throws UpgradeException {
        setContext(serviceLocator);
        try {
            openConnection();
            log.info("doAction()");
            return execute();
        } catch (Throwable e) {
            // Any Throwable, SQLException included, reaches callers only wrapped in
            // UpgradeException, and closeConnection runs before it propagates.
            throw new UpgradeException(e);
        } finally {
            closeConnection();
        }
    }

    protected abstract int execute() throws SQLException;

}
