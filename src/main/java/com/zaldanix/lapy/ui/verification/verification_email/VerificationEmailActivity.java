/*
 * Passes an email address to the injected LoginPresenter from the get-code button, then submits
 * the code the user types through the send button. The email is checked locally before it reaches
 * the presenter. The presenter answers through the LoginView callbacks, which reveal or hide the
 * code field and toggle the buttons. The presenter is attached in onResume, detached in onStop,
 * and destroyed only when the activity is finishing. A successful check simply closes the
 * activity.
 */
package com.zaldanix.lapy.ui.verification.verification_email;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import app.mvp.InjectableActivity;

import app.analytics.LoginPresenter;
import app.analytics.LoginView;

public class VerificationEmailActivity extends InjectableActivity implements LoginView {

    @Inject
    LoginPresenter presenter;
    EditText emailField;
    EditText codeField;
    View sendCodeButton;
    View getCodeButton;
    TextViewFontExt titleView;
    TextInputLayout emailLayout;


    @Override
    public void onLoginSuccess() {
        // Closes without setting a result, so a caller receives the default canceled result.
        finish();
    }

    public void submitEmail() {

        // Rejects an empty field, or text that Patterns.EMAIL_ADDRESS does not match, such as text
        // with no at sign. The error is shown on the surrounding layout and focus returns to the
        // field so the user can correct it.
        if (TextUtils.isEmpty(emailField.getText().toString()) ||
                !Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            emailLayout.setError(getString(R.string.email_invalid));
            emailLayout.setErrorEnabled(true);
            emailField.requestFocus();
        } else {
            // Only a value that passed both checks reaches the presenter.
            presenter.setEmail(emailField.getText().toString());
        }

    }

    public void submitCode() {
        presenter.checkCaptcha(codeField.getText().toString());
    }

    @Override
    public void showLoginForm() {
        // Both buttons start disabled. Get-code turns on with the first email edit, and send turns
        // on with the first code character.
        emailField.setVisibility(View.VISIBLE);
        sendCodeButton.setEnabled(false);
        getCodeButton.setEnabled(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.verification_email_activity);

        emailField = findViewById(R.id.edtEmail);
        codeField = findViewById(R.id.edtCode);
        sendCodeButton = findViewById(R.id.btnSendCode);
        getCodeButton = findViewById(R.id.btnGetCode);
        titleView = findViewById(R.id.txtWhiteTitle);
        emailLayout = findViewById(R.id.emailLayout);

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEmail();
            }
        });


        // The title is always the email one here, with no type extra consulted.
        titleView.setText(R.string.verify_email);

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit re-enables the get-code button and clears the last validation error.
                // The address is validated again only when it is submitted.
                getCodeButton.setEnabled(true);
                emailLayout.setErrorEnabled(false);
            }
        });

        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the code field holds at least one character.
                sendCodeButton.setEnabled(s.length() != 0);
            }
        });

        // The captchaType extra is handed to the presenter's setPassword before onResume attaches
        // the view.
        presenter.setPassword(getIntent().getStringExtra("captchaType"));


        getToolbarController().setup();

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isFinishing())
            presenter.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void showError() {

        // A failure hides the code field and lets the user request a code again.
        codeField.setVisibility(View.GONE);
        getCodeButton.setEnabled(true);
    }

    @Override
    public void showCaptchaDialog() {

        // The code field appears and get-code stays disabled until showError turns it back on.
        codeField.setVisibility(View.VISIBLE);
        getCodeButton.setEnabled(false);
    }
}
