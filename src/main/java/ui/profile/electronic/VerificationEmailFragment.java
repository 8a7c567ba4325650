/*
 * Two-step email verification screen: the user types an email and requests a code, then types the
 * code to confirm it. The get-code button is enabled only for text that matches
 * Patterns.EMAIL_ADDRESS, and after each edit the send-code button is enabled only while the code
 * field is not empty. The presenter chooses which step is visible through showEmailInput and
 * showCodeSent, and once the email is saved it calls openElectronicChecks, which replaces this
 * screen with the checks screen. The root view is kept and wired only once.
 */
package ui.profile.electronic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class VerificationEmailFragment extends BaseFragment implements VerificationEmailView {

    @Inject
    VerificationEmailPresenter presenter;

    /**
     * Kept after onDestroyView, so the views and listeners set in initViews survive a later
     * onCreateView.
     */
    View rootView;
    TextViewFontExt descriptionText;
    TextViewFontExt emailText;
    View emailContainer;
    View codeContainer;
    EditText emailEdit;
    EditText codeEdit;
    TextViewFontExt getCodeButton;
    TextViewFontExt sendCodeButton;

    private void initViews() {
        findTitleView(rootView).setText(R.string.verify_email);

        descriptionText = rootView.findViewById(R.id.txtEmailDescription);
        emailText = rootView.findViewById(R.id.txtEmail);
        emailContainer = rootView.findViewById(R.id.edtEmailContainer);
        codeContainer = rootView.findViewById(R.id.edtCodeContainer);
        emailEdit = rootView.findViewById(R.id.edtEmail);
        codeEdit = rootView.findViewById(R.id.edtCode);
        getCodeButton = rootView.findViewById(R.id.btnGetCode);
        sendCodeButton = rootView.findViewById(R.id.btnSendCode);

        // Disabled until an edit makes the email valid; updateGetCodeButton decides after every
        // change.
        getCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is sent; the presenter keeps it as the email for the later
                // confirm and save steps.
                presenter.requestCaptcha(emailEdit.getText().toString());
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateGetCodeButton();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, clearing a typed "1234" disables the button again, and typing one
                // digit enables it.
                sendCodeButton.setEnabled(s.length() != 0);
            }
        });
    }

    public static SupportAppScreen newScreen() {
        VerificationEmailFragment fragment = new VerificationEmailFragment();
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

    @Override
    public void openElectronicChecks() {
        // replaceScreen swaps this screen for the checks screen in the router instead of adding a
        // new one on top.
        getRouter6().replaceScreen(ElectronicChecksFragment.newScreen());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onCreateView and the click handlers use the
        // presenter.
        LapyApplication.Companion.getInstance()
                .createComponent("main", "verification")
                .injectVerificationEmail(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.verification_email_fragment, null);
            initViews();
        }
        // Attached on every view creation, including when the root view is reused.
        presenter.attachView(this, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void showEmailInput() {
        // First step: the email field and get-code button are shown, and the code field, send
        // button and fixed email text are hidden.
        codeContainer.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);
        descriptionText.setVisibility(View.VISIBLE);
        emailContainer.setVisibility(View.VISIBLE);
        getCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCodeSent() {
        // Second step is the reverse of showEmailInput; the entered email is copied into the fixed
        // email text so the user sees where the code went.
        codeContainer.setVisibility(View.VISIBLE);
        sendCodeButton.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.VISIBLE);
        emailText.setText(emailEdit.getText());
        descriptionText.setVisibility(View.GONE);
        emailContainer.setVisibility(View.GONE);
        getCodeButton.setVisibility(View.GONE);

        // The alert text is the we_send_email string formatted with the entered email.
        ShopUiUtils.showAlertDialog(getContext(), null,
                String.format(getString(R.string.we_send_email), emailEdit.getText()), "OK",
                null, null);
    }

    public void updateGetCodeButton() {
        if (TextUtils.isEmpty(emailEdit.getText().toString()) ||
                !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()) {
            getCodeButton.setEnabled(false);
        } else {
            getCodeButton.setEnabled(true);
        }
    }

    public void sendVerificationCode() {
        // Only the code is sent from here; the email and the captcha id come from the presenter's
        // earlier requestCaptcha call.
        presenter.confirmCode(codeEdit.getText().toString());
    }
}
