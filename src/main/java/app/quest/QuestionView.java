/*
 * What the question presenter calls after an answer: first show the outcome panel, then redraw the
 * progress indicators.
 */
package app.quest;

import com.zaldanix.lapy.models.QuestStatus;
import com.zaldanix.lapy.models.TaskResult;

import app.mvp.BaseView;

public interface QuestionView extends BaseView {

    void showTaskResult(TaskResult taskResult, int currentQuest);
    void showQuestStatus(QuestStatus questStatus, boolean taskState);

}
