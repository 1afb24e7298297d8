package app.task3;

import app.core.ServiceLocator;
import app.core.Upgrade;

import com.cyvotra.mylbw.api.UpgradeException;

import java.sql.SQLException;

import tasks.BaseTask;

public abstract class UpgradeTask extends BaseTask implements Upgrade.UpgradeCheck {

    public static Upgrade.UpgradeCheck createUpdateTask() {
        return new UpdateDocumentListTask();
    }

    public static Upgrade.UpgradeCheck createFormatted(String format, Object... args) {
        return new StatementTask(String.format(format, args));
    }

    @Override
    public int check(ServiceLocator serviceLocator) throws UpgradeException {
        init(serviceLocator);
        try {
            begin();
            log.i("doAction()");
            return execute();
        } catch (Throwable e) {
            throw new UpgradeException(e);
        } finally {
            end();
        }
    }

    protected abstract int execute() throws SQLException;

}
