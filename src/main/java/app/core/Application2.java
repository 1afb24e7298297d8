/*
 * Boots the application around one ServiceContainer, which receives the settings object and a
 * ListenerNotifier as its preferences. setSettingsFile must run before starting, since every
 * container path is built from that file. Startup recreates the temporary directory and forces
 * creation of the scheduler and task runner. It then hands a StartupTask to the container's task
 * interceptor.
 */
package app.core;

import com.cyvotra.mylbw.api.UpgradeException;

import app.task2.StartupTask;
import listeners.ListenerNotifier;
import app.core.Logger;
import app.core.LoggerFactory;
import app.core.Scheduler;
import app.task.TaskRunner;
import app.core.TextRenderer;
import upgrades.PageUpgrade;
import app.upgrade2.DatabaseUpgradeTask;
import util.FileUtils;

import java.io.File;
import java.io.IOException;

public class Application2 {

    protected final Logger log;
    private final AppSettings settings;
    private final ListenerNotifier storage;
    private final ServiceContainer container;

    public Application2() {
        this.log = LoggerFactory.getLogger(getClass());
        this.settings = new AppSettings();
        this.storage = new ListenerNotifier();
        this.container = new ServiceContainer();
        this.container.setSettings(settings);
        this.container.setPreferences(storage);
    }


    /**
     * PathResolver caches the tmp File and creates the directory only on first access, so the
     * mkdir below is what recreates it after deletion; a failed delete is only logged and startup
     * goes on.
     */
    private void cleanupTmp2() {
        log.info("cleanupTmp()");
        File tmpDir = getContainer().getPaths().getTmpDirectory();
        try {
            FileUtils.deleteRecursively(tmpDir);
        } catch (IOException e) {
            log.error("fail to cleanup tmpdir {}", e, tmpDir);
        }
        tmpDir.mkdir();
    }


    public Scheduler getScheduler() {
        return container.getScheduler();
    }

    public TextRenderer getPageSource() {
        return container.getPageSource();
    }

    public ServiceContainer getContainer() {
        return container;
    }

    public TaskRunner getTaskRunner() {
        return container.getTaskRunner();
    }

    public void setSettingsFile(String settings2File) {
        settings.setFile(new File(settings2File));
    }

    public void start2() {
        log.info("start()");
        cleanupTmp2();
        // Return values are discarded: these calls only make the container build its lazy
        // scheduler and task runner before the startup task is submitted.
        getScheduler();
        getTaskRunner();

        StartupTask startupTask = new StartupTask(container);
        getContainer().getSync().intercept(startupTask);
    }

    /**
     * The database upgrade runs before the page upgrade, and an UpgradeException from either stops
     * the sequence before start2.
     */
    public void startWithUpgrade() throws UpgradeException {
        new DatabaseUpgradeTask(getContainer()).execute();
        new PageUpgrade(getContainer()).execute();
        start2();
    }
}
