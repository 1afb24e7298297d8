/*
 * Upgrade step that clears one named log-sink value to null and reports 1.
 */
package app.task3;

public class UpdateDocumentListTask extends UpgradeTask {
    @Override
    protected int execute() {
        getContext().getLogSink().setValue("UpdateDocumentListTask.response", null);
        return 1;
    }
}
