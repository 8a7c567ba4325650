/*
 * Shows the session user's email and a switch for online checks, and turns each change of the
 * switch by the user into a profile update through the presenter. The initial values come from the
 * presenter's session user when the view is first inflated. When the update fails, or returns a
 * user, refreshChecks reads the user again and resets the switch and the description text. The
 * root view is kept across view re-creation, so views are looked up and wired only once.
 */
package ui.profile.electronic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ElectronicChecksFragment extends BaseFragment implements ElectronicChecksView {

    @Inject
    ElectronicChecksPresenter presenter;

    /**
     * Kept after onDestroyView, so a later onCreateView reuses it and initViews does not run
     * again.
     */
    View rootView;
    TextViewFontExt emailText;
    TextViewFontExt descriptionText;
    SwitchCompat checksSwitch;

    private void initViews() {
        findTitleView(rootView).setText(R.string.electronic_checks);

        emailText = rootView.findViewById(R.id.txtEmail);
        checksSwitch = rootView.findViewById(R.id.switchChecks);
        descriptionText = rootView.findViewById(R.id.txtDescription);

        // The screen assumes the session holds a user; its email and online check flag seed the
        // views.
        User user = presenter.getUser();
        emailText.setText(user.getEmail());
        checksSwitch.setChecked(user.getIs_online_check());

        // Run after the switch is seeded, because the description text depends only on the
        // switch's state.
        updateDescription();

        // The listener is set after the initial setChecked call, so seeding the switch does not
        // send an update.
        checksSwitch.setOnCheckedChangeListener(this::onChecksToggled);
    }

    private void onChecksToggled(CompoundButton view, boolean checked) {
        presenter.setOnlineCheck(checked);
    }

    public static SupportAppScreen newScreen() {
        ElectronicChecksFragment fragment = new ElectronicChecksFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    private void updateDescription() {
        // Must be called after any change to the switch, because this method reads the switch and
        // not the user.
        descriptionText.setText(checksSwitch.isChecked() ?
                R.string.confirm_consent_ : R.string.confirm_consent);
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onCreateView and initViews use the presenter.
        LapyApplication.Companion.getInstance()
                .createComponent("main", "electronic")
                .injectElectronicChecks(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.electronic_checks_frg, null);
            initViews();
        }
        // Attached on every view creation, including when the root view is reused; onDestroyView
        // then destroys it.
        presenter.attachView(this, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void refreshChecks() {
        // The listener is detached while the saved value is shown, so syncing the switch does not
        // send another update.
        checksSwitch.setOnCheckedChangeListener(null);
        checksSwitch.setChecked(presenter.getUser().getIs_online_check());
        checksSwitch.setOnCheckedChangeListener(this::onChecksToggled);
        updateDescription();
    }
}
