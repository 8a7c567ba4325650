/*
 * Screen callbacks for drawing a task and reacting to a checked barcode.
 */
package app.di4;

import com.zaldanix.lapy.models.TaskResult;

import app.mvp.BaseView;

public interface ScanQuestView extends BaseView {

    void showScanResult(TaskResult data);

    void showTask(TaskResult id);
}
