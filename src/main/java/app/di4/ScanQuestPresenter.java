/*
 * Presenter contract for the scan quest: load a task, check a scanned code.
 */
package app.di4;

import app.mvp.MvpPresenter2;

public interface ScanQuestPresenter extends MvpPresenter2<ScanQuestView> {

    void checkBarcode(String data);

    void loadTask(String id);
}
