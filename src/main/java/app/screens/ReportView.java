/*
 * View contract notified through onFeedbackSent once a report has been accepted.
 */
package app.screens;

import app.mvp.BaseView;

public interface ReportView extends BaseView {
    void onFeedbackSent();
}
