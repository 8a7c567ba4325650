/*
 * Shows one quest question with three answers, taken from a TaskResult argument, lets the user
 * pick exactly one, and submits its id through the injected presenter. The presenter then calls
 * showTaskResult and after it showQuestStatus. showTaskResult swaps the question panel for a
 * success or failure panel and wires both next-stage buttons to either the prize choice or the
 * scan screen. showQuestStatus redraws the progress indicators. The indicator row is rebuilt from
 * scratch by both showProgress and showQuestStatus, so whichever runs last decides its colours.
 */
package app.quest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.QuestStatus;
import com.zaldanix.lapy.models.TaskResult;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.di4.ScanQuestFragment;
import app.mvp.BaseFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class QuestionFragment extends BaseFragment implements QuestionView {

    /**
     * Read from the "taskResult" argument and used only for the question shown on entry; later
     * results arrive as parameters and do not replace it.
     */
    TaskResult taskResult;

    /**
     * Cached across view re-creation, so the layout and its child views are reused.
     */
    View rootView;

    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;

    TextViewFontExt questionText;

    TextViewFontExt response1Text;
    TextViewFontExt response2Text;
    TextViewFontExt response3Text;

    TextViewFontExt nextButton;

    View questionContainer;
    View successContainer;
    View failedContainer;

    TextViewFontExt nextStageButton;
    TextViewFontExt nextStageButton1;

    TextViewFontExt statusText;

    ViewGroup indicatorContainer;

    View closeButton;

    TextViewFontExt factText;
    TextViewFontExt errorText;

    View checkContainer1;
    View checkContainer2;
    View checkContainer3;

    TextViewFontExt questNumText;

    @Inject
    QuestionPresenter presenter;

    public static SupportAppScreen newScreen(Bundle bundle){

        final QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Replaces any earlier listener, so the answer tapped last is the one submitted; its id is
     * fixed at the moment the answer is chosen.
     */
    private void bindNextAction(final String answerId){
        nextButton.setSelected(true);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitAnswer(answerId);
            }
        });
    }

    /**
     * Yes finishes the hosting activity; no keeps the question on screen.
     */
    private void showExitDialog(){
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest),
                getString(R.string.exit_quest_popap), getString(R.string.yes),
                getString(R.string.no), new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    /**
     * Resets the checkboxes, hides both result panels and disarms the next button, so no earlier
     * choice carries over. The answer list must hold at least three entries, or the get calls
     * throw.
     */
    private void bindQuestion(){

        showProgress(taskResult.getQuestStatus());

        nextButton.setSelected(false);
        nextButton.setOnClickListener(null);
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        questionContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.GONE);
        failedContainer.setVisibility(View.GONE);

        questionText.setText(taskResult.getQuestionTask().getTitle());

        response1Text.setText(taskResult.getQuestionTask().getAnswerQests().get(0).getTitle());
        response2Text.setText(taskResult.getQuestionTask().getAnswerQests().get(1).getTitle());
        response3Text.setText(taskResult.getQuestionTask().getAnswerQests().get(2).getTitle());

        // Each container click checks its own box and clears the other two by hand, so the three
        // checkboxes act as a single choice.
        checkContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);

                bindNextAction(taskResult.getQuestionTask().getAnswerQests().get(0).getId().toString());
            }
        });

        checkContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setChecked(false);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);

                bindNextAction(taskResult.getQuestionTask().getAnswerQests().get(1).getId().toString());
            }
        });

        checkContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(true);

                bindNextAction(taskResult.getQuestionTask().getAnswerQests().get(2).getId().toString());
            }
        });

    }

    /**
     * Sets the "number of total" text and rebuilds one indicator per task. The current task is
     * marked with the failed drawable, and then any earlier result at the same index overwrites
     * it. Example: number 3, total 4 and prev_tasks [true, false] give right, failed, failed
     * (current), and a plain fourth indicator.
     */
    public void showProgress(QuestStatus questStatus){

        //Рисуем события на индикаторах квеста, очищаем старые
        statusText.setText(String.format("%d из %d", questStatus.getNumber(), questStatus.getTotal_count()));

        // Clearing first keeps repeated calls from adding a second set of indicators.
        indicatorContainer.removeAllViews();

        for (int i = 0; i < questStatus.getTotal_count(); i++){

            //Рисуем индикаторы, а дальше раскрашивам в нужный цвет
            LayoutInflater.from(getContext()).inflate(R.layout.quest_indicator, indicatorContainer, true);
            // With attachToRoot true, inflate returns the container rather than the new child, so
            // the child is fetched by index.
            View indicatorView = indicatorContainer.getChildAt(i).findViewById(R.id.indicator);

            //Раскрашиваем в красный текущий квест
            if (questStatus.getNumber() == i + 1){
                indicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));
            }

            //Ищем что было в прошлые разы
            if (!ShopUiUtils.isNullOrEmpty(questStatus.getPrev_tasks())){
                // The first j with i <= j is always j == i, so an index inside the list takes
                // prev_tasks[i]; a larger index matches nothing and keeps its earlier colour.
                for (int j = 0; j < questStatus.getPrev_tasks().size(); j++){
                    if (i <= j){

                        boolean correct = questStatus.getPrev_tasks().get(j);
                        indicatorView.setBackground(correct ? ContextCompat.getDrawable(getContext(), R.drawable.indicator_right) :
                                ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));

                        //Как только нашли первую вошку досрочно выходим
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    /**
     * Same rebuild as showProgress but without updating the status text, and the marked indicator
     * is at index number - 2, coloured by taskState. Example: number 3, taskState true and
     * prev_tasks [false] give failed, right, and a plain third indicator.
     */
    @Override
    public void showQuestStatus(QuestStatus questStatus, boolean taskState) {

        //Рисуем события на индикаторах квеста, очищаем старые
        indicatorContainer.removeAllViews();

        for (int i = 0; i < questStatus.getTotal_count(); i++){

            //Рисуем индикаторы, а дальше раскрашивам в нужный цвет
            LayoutInflater.from(getContext()).inflate(R.layout.quest_indicator, indicatorContainer, true);
            View indicatorView = indicatorContainer.getChildAt(i).findViewById(R.id.indicator);

            //Раскрашиваем текущий
            if (questStatus.getNumber() - 1== i + 1){
                indicatorView.setBackground(taskState ? ContextCompat.getDrawable(getContext(), R.drawable.indicator_right) :
                        ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));
            }

            //Ищем что было в прошлые разы
            if (!ShopUiUtils.isNullOrEmpty(questStatus.getPrev_tasks())){
                for (int j = 0; j < questStatus.getPrev_tasks().size(); j++){
                    if (i <= j){

                        boolean correct = questStatus.getPrev_tasks().get(j);
                        indicatorView.setBackground(correct ? ContextCompat.getDrawable(getContext(), R.drawable.indicator_right) :
                                ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));

                        //Как только нашли первую вошку досрочно выходим
                        break;
                    }
                }
            }
        }
    }

    /**
     * currentQuest is the status number the presenter passes in; the success text shows
     * currentQuest - 1, while the next-stage label shows currentQuest unchanged.
     */
    @Override
    public void showTaskResult(final TaskResult taskResult, int currentQuest) {

        //Ответ был верный
        if (taskResult.getCorrect()){

            questionContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.VISIBLE);
            failedContainer.setVisibility(View.GONE);

            questNumText.setText(String.format(getString(R.string.right_answer), currentQuest - 1));
            // The success panel also shows getError_text, placed in the fact view.
            factText.setText(taskResult.getError_text());
        }
        //Ответил неверно
        else {

            questionContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.GONE);
            failedContainer.setVisibility(View.VISIBLE);
            errorText.setText(taskResult.getError_text());
        }

        //Отдаем таску пакетированый для последующего вызова
        final Bundle bundle = new Bundle();

        //Если есть получение приза, то проставляем опции
        if (!ShopUiUtils.isNullOrEmpty(taskResult.getPrizes())){

            // Reached when prizes exist, which take priority over a barcode task. With neither,
            // both next-stage buttons keep the labels and listeners they had before. The bundle is
            // captured by the listeners, so every tap navigates with the same data.
            bundle.putString("prize_text", taskResult.getPrize_text());
            bundle.putString("correct_text", taskResult.getCorrect_text());

            nextStageButton.setText(R.string.choose_prize);
            nextStageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRouter6().navigateTo(ChoosePrizeFragment.newInstance(taskResult.getPrizes(), bundle));
                }
            });

            nextStageButton1.setText(R.string.choose_prize);
            nextStageButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRouter6().navigateTo(ChoosePrizeFragment.newInstance(taskResult.getPrizes(), bundle));
                }
            });

        }else if (taskResult.getTaskBarcode() != null) {

            //Если вдруг сразу сканирование то обрабатываем и выводим на следующий экран
            bundle.putSerializable("taskResult", taskResult);

            // The scan screen receives the whole TaskResult under "taskResult"; both next-stage
            // buttons get the same label and target.
            nextStageButton.setText(String.format(getString(R.string.next_stage), currentQuest));
            nextStageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRouter6().navigateTo(ScanQuestFragment.newInstance(bundle));
                }
            });

            nextStageButton1.setText(String.format(getString(R.string.next_stage), currentQuest));
            nextStageButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRouter6().navigateTo(ScanQuestFragment.newInstance(bundle));
                }
            });

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the presenter field; this must run before onCreateView, which attaches the
        // presenter.
        LapyApplication.Companion.getInstance().createComponent("quest", "question").inject(this);

        // The arguments must hold a serializable "taskResult", which newScreen supplies through
        // its bundle.
        taskResult = (TaskResult) getArguments().getSerializable("taskResult");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.question_frg, null);
        }

        // Attached here and released in onDestroyView, so answers submitted while the view exists
        // reach this fragment.
        presenter.attachView(this, null);

        checkBox1 = rootView.findViewById(R.id.checkbox1);
        checkBox2 = rootView.findViewById(R.id.checkbox2);
        checkBox3 = rootView.findViewById(R.id.checkbox3);

        questionText = rootView.findViewById(R.id.txtQuestion);

        response1Text = rootView.findViewById(R.id.txtResponse1);
        response2Text = rootView.findViewById(R.id.txtResponse2);
        response3Text = rootView.findViewById(R.id.txtResponse3);

        nextButton = rootView.findViewById(R.id.btnNext);

        questionContainer = rootView.findViewById(R.id.questionContainer);
        successContainer = rootView.findViewById(R.id.successContainer);
        failedContainer = rootView.findViewById(R.id.failedContainer);

        nextStageButton = rootView.findViewById(R.id.btnNextStage);
        nextStageButton1 = rootView.findViewById(R.id.btnNextStage1);

        factText = rootView.findViewById(R.id.txtFact);
        errorText = rootView.findViewById(R.id.txtError);

        questNumText = rootView.findViewById(R.id.txtQuestNum);

        checkContainer1 = rootView.findViewById(R.id.checkCont1);
        checkContainer2 = rootView.findViewById(R.id.checkCont2);
        checkContainer3 = rootView.findViewById(R.id.checkCont3);

        statusText = rootView.findViewById(R.id.txtStatus);

        indicatorContainer = rootView.findViewById(R.id.indicatorContainer);

        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Runs after every lookup above because it writes to all of those views.
        bindQuestion();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter that onCreateView attached.
        presenter.destroy();
    }
}
