/*
 * Runs an ordered list of upgrade steps supplied by a subclass, resuming from a count kept as text
 * in a file that the subclass chooses. The stored number is how many steps have already been
 * applied. execute reads it, applies the remaining steps in order, and writes the new count back.
 */
package app.upgrade2;

import app.core.ServiceLocator;
import app.core.Upgrade;
import kotlin.io.FilesKt;
import app.core.Logger;
import app.core.LoggerFactory;

import com.cyvotra.mylbw.api.UpgradeException;

import java.io.File;
import java.nio.charset.Charset;

public abstract class BaseUpgradeTask implements Upgrade {
    protected final ServiceLocator context;
    protected final Logger log;

    public BaseUpgradeTask(ServiceLocator context) {
        super();
        this.context = context;
        this.log = LoggerFactory.getLogger(getClass());
    }

    abstract UpgradeStep[] getUpgradeSteps();

    abstract File getPatchFile();

    private int readPatchVersion() {
        // Any read or parse failure, such as a missing file or non-numeric text, is logged and
        // leaves 0, so every step runs from the start.
        int result = 0;
        File storage = getPatchFile();
        try {
            String txt = FilesKt.readText(storage, Charset.defaultCharset());
            result = Integer.parseInt(txt);
        } catch (Exception e) {
            log.error("Can not read patch version from file", e);
        }
        return result;
    }

    private void writePatchVersion(int revision) {
        File storage = getPatchFile();
        try {
            // A write failure is only logged, so the next run may apply steps again.
            FilesKt.writeText(storage, "" + revision, Charset.defaultCharset());
        } catch (Exception e) {
            log.warn("Fail to write patch version to file.", e);
        }
    }

    // Applies the steps not yet done and stores how far it got, even on failure.
    @Override
    public void execute() throws UpgradeException {
        int revisionNumber = readPatchVersion();
        UpgradeStep[] steps = getUpgradeSteps();
        try {
            // If step 3 throws, revisionNumber stays 3 and the finally block stores 3. The next
            // run then retries that step without repeating steps 0 to 2.
            for (; revisionNumber < steps.length; revisionNumber++) {
                steps[revisionNumber].apply(context);
            }
        } finally {
            writePatchVersion(revisionNumber);
        }
    }
}
