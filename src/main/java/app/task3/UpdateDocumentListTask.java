package app.task3;

public class UpdateDocumentListTask extends UpgradeTask {
    @Override
    protected int execute() {
        serviceLocator().getLogSink().write("UpdateDocumentListTask.response", null);
        return 1;
    }
}
