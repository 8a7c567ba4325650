/*
 * Runs one contact verification step. The intent's type, value and captchaType extras configure
 * the injected ContactPresenter, then the user requests a code, types it and submits it for
 * checking. The presenter drives the screen through the ContactView callbacks, which switch
 * between the phone and email inputs and show or hide the code field. The presenter is attached in
 * onResume, detached in onStop, and destroyed in onPause only when the activity is finishing. On
 * success the activity returns RESULT_OK to its caller and closes.
 */
package com.zaldanix.lapy.ui.verification.verification;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.mvp.InjectableActivity;

import app.storage.ContactPresenter;
import app.storage.ContactView;

public class VerificationActivity extends InjectableActivity implements ContactView {


    @Inject ContactPresenter presenter;
    MaskedPhoneEditText maskedPhoneField;
    EditText emailField;
    EditText codeField;
    View sendCodeButton;
    View getCodeButton;
    TextViewFontExt titleView;

    private void onSendCodeClick(View v) {
        submitCode();
    }

    @Override
    public void onVerificationSucceeded() {
        // RESULT_OK tells the starting activity that the contact was verified. No data intent is
        // attached.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPhoneVerification(String phone) {
        // Only one of the phone and email inputs is visible at a time. The send button stays
        // disabled until the code field has text.
        maskedPhoneField.setVisibility(View.VISIBLE);
        emailField.setVisibility(View.GONE);
        maskedPhoneField.setText(phone);
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void showEmailVerification(String email) {
        maskedPhoneField.setVisibility(View.GONE);
        emailField.setVisibility(View.VISIBLE);
        emailField.setText(email);
        sendCodeButton.setEnabled(false);
    }


    public void onGetCodeClick() {
        presenter.requestCaptcha();
    }

    /**
     * Sends the typed code as it is, with no trimming or length check here.
     */
    public void submitCode(){
        presenter.verifyCaptcha(codeField.getText().toString());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.verification_activity);

        maskedPhoneField = findViewById(R.id.maskedPhone);
        emailField    = findViewById(R.id.edtEmail);
        codeField = findViewById(R.id.edtCode);
        sendCodeButton  = findViewById(R.id.btnSendCode);
        getCodeButton   = findViewById(R.id.btnGetCode);
        titleView       = findViewById(R.id.txtWhiteTitle);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClick();
            }
        });
        sendCodeButton.setOnClickListener(v -> onSendCodeClick(v));

        // The type extra chooses the title, either email or phone. Any other value leaves the
        // title the layout gave it.
        String type = getIntent().getStringExtra("type");

        switch (type)
        {
            case "email":
                titleView.setText(R.string.verify_email);
                break;
            case "phone":
                titleView.setText(R.string.verify_phone);
                break;
        }

        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the code field is non-empty. For example, it is
                // disabled again when the user deletes the last character.
                sendCodeButton.setEnabled(s.length() != 0);
            }
        });

        // These setters run in onCreate, before onResume attaches the view, so the presenter is
        // configured before it can call back into this activity.
        presenter.setContactType(getIntent().getStringExtra("type"));
        presenter.setContactValue(getIntent().getStringExtra("value"));
        presenter.setRegion(getIntent().getStringExtra("captchaType"));


        getToolbarController().setup();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The presenter is destroyed only on a final pause. Otherwise it survives, and onStop only
        // detaches it from the view.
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
        // After a failure the code field is hidden and the get-code button works again, so a new
        // code can be requested.
        codeField.setVisibility(View.GONE);
        getCodeButton.setEnabled(true);
    }

    @Override
    public void showCaptcha() {
        // While a code is expected, the get-code button stays disabled so no second request can
        // start. showError turns it back on.
        codeField.setVisibility(View.VISIBLE);
        getCodeButton.setEnabled(false);
    }
}
