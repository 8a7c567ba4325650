/*
 * Shows one barcode quest task, launches an external scanner app and switches among four
 * containers according to the server's verdict. The task comes either from the "taskResult"
 * argument or, when that is absent, from presenter.loadTask with the "id" argument in onResume.
 * Both paths end in showTask. A scan comes back through onActivityResult with request code 2, goes
 * to presenter.checkBarcode and returns as showScanResult. On success the Next button passes the
 * same TaskResult to the question screen through the router.
 */
package app.di4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.QuestStatus;
import com.zaldanix.lapy.models.TaskResult;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import app.mvp.InjectedFragment;
import app.quest.QuestionFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ScanQuestFragment extends InjectedFragment implements ScanQuestView {
    @Inject
    ScanQuestPresenter presenter;
    /**
     * Quest id read from the "id" argument in onCreate. It is used only to fetch the task when no
     * TaskResult was passed in.
     */
    String questId;
    /**
     * Current task. It is set from the arguments and replaced by each showTask, so once a task is
     * loaded, later resumes redraw it without a new request.
     */
    TaskResult taskResult;
    /**
     * Kept across view recreation, so the layout is inflated once per fragment instance and reused
     * afterwards.
     */
    View rootView;
    TextViewFontExt titleView;
    TextViewFontExt taskView;
    TextViewFontExt scanButton;
    TextViewFontExt nextButton;
    TextViewFontExt scanMoreButton;
    TextViewFontExt scanMoreOneButton;
    TextViewFontExt factView;
    /**
     * Each show method makes exactly one of these four containers visible and hides the other
     * three.
     */
    View scanContainer;
    View successContainer;
    View scanFailedContainer;
    View errorContainer;
    TextViewFontExt errorView;
    ImageView imageView;
    TextViewFontExt statusView;
    ViewGroup indicatorContainer;
    View closeButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.scan_quest_frg, null);
        }
        // The presenter is attached before any listener is set, so no click can reach it
        // unattached. It is detached again by presenter.destroy in onDestroyView.
        presenter.attachView(this, null);

        titleView = rootView.findViewById(R.id.txtTitle);
        taskView = rootView.findViewById(R.id.txtTask);
        scanButton = rootView.findViewById(R.id.btnScan);
        imageView = rootView.findViewById(R.id.img1);
        scanContainer = rootView.findViewById(R.id.scanContainer);
        successContainer = rootView.findViewById(R.id.successContainer);
        scanFailedContainer = rootView.findViewById(R.id.scanFailedContainer);
        errorContainer = rootView.findViewById(R.id.errorContainer);
        scanMoreButton = rootView.findViewById(R.id.btnScanMore);
        scanMoreOneButton = rootView.findViewById(R.id.btnScanMore1);
        nextButton = rootView.findViewById(R.id.btnNext);
        factView = rootView.findViewById(R.id.txtFact);
        errorView = rootView.findViewById(R.id.txtError);
        statusView = rootView.findViewById(R.id.txtStatus);
        indicatorContainer = rootView.findViewById(R.id.indicatorContainer);
        closeButton = rootView.findViewById(R.id.imgClose);

        closeButton.setOnClickListener(this::onCloseClicked);
        // All three scan buttons run the same permission-then-scan flow. The Next button gets its
        // listener later, in showSuccessState, because it needs the verified TaskResult.
        scanButton.setOnClickListener(this::onScanClicked);
        scanMoreButton.setOnClickListener(this::onScanMoreClicked);
        scanMoreOneButton.setOnClickListener(this::onScanMoreOneClicked);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are set by newInstance. A fragment created without a Bundle throws here.
        questId = getArguments().getString("id");
        taskResult = (TaskResult) getArguments().getSerializable("taskResult");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A passed TaskResult skips the network. Otherwise the task is fetched on each resume
        // until showTask stores one.
        if (taskResult == null) {
            presenter.loadTask(questId);
        } else if (taskResult != null) {
            showTask(taskResult);
        }
    }

    private void onCloseClicked(View view) {
        showExitDialog();
    }

    private void onScanClicked(View view) {
        // The scanner starts only when requestCameraPermission returns true. On false, this tap
        // starts nothing.
        if (ShopUiUtils.requestCameraPermission(getBaseActivity())) {
            startScan();
        }
    }

    private void onScanMoreClicked(View view) {
        if (ShopUiUtils.requestCameraPermission(getBaseActivity())) {
            startScan();
        }
    }

    private void onScanMoreOneClicked(View view) {
        if (ShopUiUtils.requestCameraPermission(getBaseActivity())) {
            startScan();
        }
    }

    private void showExitDialog() {
        // Confirming finishes the whole host activity, not just this fragment. Declining does
        // nothing.
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest),
                getString(R.string.exit_quest_popap), getString(R.string.yes), getString(R.string.no),
                new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onNegativeChosen() {
                    }
                });
    }

    private void startScan() {
        // Implicit intent for an external barcode-scanner app. Request code 2 must match the check
        // in onActivityResult.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");

        try {
            startActivityForResult(scan, 2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Для сканирования установите приложение-сканер штрихкодов", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public void showTask(TaskResult data) {
        // Stored so that a later onResume redraws this task instead of loading it again.
        this.taskResult = data;

        scanContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        scanFailedContainer.setVisibility(View.GONE);
        titleView.setText(data.getTaskBarcode().getTitle());
        taskView.setText(data.getTaskBarcode().getTask());
        // Picasso loads the image asynchronously into imageView.
        Picasso.get().load(data.getTaskBarcode().getImage()).into(imageView);

        showIndicators(data.getQuestStatus());
    }

    @Override
    public void showScanResult(TaskResult data) {
        // A result of 2 goes to the success state. Every other value goes to showErrorState, which
        // treats 1 separately from the rest.
        if (data.getResult().equals(2)) {
            showSuccessState(data);
        } else {
            showErrorState(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. A cancelled scan leaves the screen
        // unchanged.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text is read from the "SCAN_RESULT" extra and passed unchanged to
                // presenter.checkBarcode.
                String contents = data.getStringExtra("SCAN_RESULT");
                presenter.checkBarcode(contents);
            }
        }
    }

    /**
     * Wraps one prebuilt fragment in a router screen. getFragment returns that same instance on
     * every call.
     */
    public static SupportAppScreen newInstance(Bundle args) {
        ScanQuestFragment screen = new ScanQuestFragment();
        screen.setArguments(args);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return screen;
            }
        };
    }

    private void showSuccessState(TaskResult data) {
        scanContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        scanFailedContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.VISIBLE);
        factView.setText(data.getCorrect_text());
        // The listener is replaced on each success, so Next always forwards the latest verified
        // TaskResult. It uses the "taskResult" key, which is the key onCreate reads.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("taskResult", data);
                getRouter().navigateTo(QuestionFragment.newScreen(args));
            }
        });
    }

    private void showErrorState(TaskResult data) {
        // A result of 1 shows the scan-failed container with the server's error_text. Any other
        // non-success value shows the generic error container and sets no text.
        if (data.getResult().equals(1)) {
            scanContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            scanFailedContainer.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.GONE);
            errorView.setText(data.getError_text());
        } else {
            scanContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
            scanFailedContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one indicator per task and a "number of total" caption, for example "2 из 5".
     */
    private void showIndicators(QuestStatus status) {
        statusView.setText(String.format("%d из %d", status.getNumber(), status.getTotal_count()));

        // The container is cleared first so redraws don't append, and so getChildAt(i) matches the
        // loop index. Inflating with attachToRoot true adds one child and returns the container,
        // not the new view.
        indicatorContainer.removeAllViews();

        for (int i = 0; i < status.getTotal_count(); i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.quest_indicator, indicatorContainer, true);
            View indicator = indicatorContainer.getChildAt(i).findViewById(R.id.indicator);

            // The current task's number is one-based. That task gets the indicator_failed
            // drawable, and a prev_tasks entry at the same index overrides it below.
            if (status.getNumber() == i + 1) {
                indicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));
            }

            if (!ShopUiUtils.isNullOrEmpty(status.getPrev_tasks())) {
                // The inner loop stops at the first j with i <= j, which is j = i. So indicator i
                // takes prev_tasks[i] when that index exists and keeps its background otherwise.
                // Example: number 3, total 4 and prev_tasks [true, false] give right, failed,
                // failed (current), default.
                for (int j = 0; j < status.getPrev_tasks().size(); j++) {
                    if (i <= j) {
                        if (status.getPrev_tasks().get(j)) {
                            indicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.indicator_right));
                        } else {
                            indicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.indicator_failed));
                        }

                        break;
                    }
                }
            }
        }

    }
}
