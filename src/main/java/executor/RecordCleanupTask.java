/*
 * Queued under the name download_cleanup at normal priority; when it runs, it removes the record's
 * entry by id and then deletes the file at record.path.
 */
package executor;

import app.component.ComponentHolder;
import download.key.DownloadRecord;
import task.RunnableTask;

import java.io.File;

/** Drops a cancelled download's stored row and its partly written file. */
public final class RecordCleanupTask extends RunnableTask {
    public final DownloadRecord record;

    public RecordCleanupTask(DownloadRecord record) {
        super("download_cleanup", priority.TaskPriority.NORMAL);
        this.record = record;
    }

    @Override
    public void execute() {
        ComponentHolder.instance.getConverter().remove(record.id);
        // File.delete returns false rather than throwing when nothing is at the path.
        new File(record.path).delete();
    }
}
