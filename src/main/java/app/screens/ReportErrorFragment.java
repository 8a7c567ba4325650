/*
 * Error-report screen: the user types a summary and taps the report button, and a non-empty
 * summary is sent through ReportErrorPresenter. When the send succeeds, the presenter calls
 * onFeedbackSent, and the fragment leaves through the same router exit used for back presses. The
 * presenter is injected in onCreate, attached in onCreateView and destroyed in onDestroyView.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import app.mvp.BaseFragment;
import com.zaldanix.lapy.core.LapyApplication;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ReportErrorFragment extends BaseFragment implements ReportView {

    public static SupportAppScreen createScreen() {
        final ReportErrorFragment fragment = new ReportErrorFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    EditText summaryField;

    /**
     * For an empty field, this moves focus to it and shows a short toast, then returns false so
     * submit sends nothing. Any non-empty text passes, even spaces only.
     */
    private boolean isSummaryFilled() {
        if (summaryField.getText().length() == 0) {
            summaryField.requestFocus();
            Toast.makeText(getContext(), R.string.write, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Inject
    ReportErrorPresenter presenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills presenter before onCreateView attaches it.
        LapyApplication.Companion.getInstance().createComponent("main", "report_error").inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_error_frg, null);
        view.findViewById(R.id.report_an_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Assigned after the click listener is set, but before any click can arrive, because the
        // view is only returned at the end.
        summaryField = (EditText) view.findViewById(R.id.edt_summary);
        TextView txtTitle = findTitleView(view);
        txtTitle.setText(R.string.report_an_error);
        presenter.attachView(this, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    public void submit() {
        if (isSummaryFilled()) {
            presenter.sendFeedback(summaryField.getText().toString());
        }
    }

    @Override
    public void onFeedbackSent() {
        // Reuses the back handling, so an accepted report exits this screen through the router.
        this.onBackPressed();
    }
}
