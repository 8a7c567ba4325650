/*
 * Receives the CardActivateRequest from PersonalDataFragment and lets the user enter phone and
 * email. On Activate it validates the agreement box and the email, then copies both values onto
 * the request and calls presenter3.activateCard. presenter3 drives the page through ContactsView:
 * fillContacts prefills the fields, and openVerification starts VerificationActivity with code 308
 * for a phone or 309 for an email. OK results of those flows go back to presenter3 in
 * onActivityResult, and done() finishes the host activity.
 */
package app.cardactivation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.CardActivateRequest;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.verification.verification.VerificationActivity;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Last page (index 2). It collects phone and email, requires the agreement box to be checked, and
 * sends the completed request through presenter3.
 */
public class ContactsFragment extends BasePageFragment implements ContactsView, CompoundButton.OnCheckedChangeListener {

    TextViewFontExt agreementText;
    MaskedPhoneEditText phoneField;
    EditText emailField;
    AppCompatCheckBox agreementCheckBox;
    View activateButton;

    @Override
    protected int getPageIndex() {
        return 2;
    }

    private void setupAgreement() {
        agreementCheckBox.setOnCheckedChangeListener(this);
        // Needed for links produced by the HTML agreement text to respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        Spanned spanned = Html.fromHtml(getString(R.string.agree_register_conditions));
        agreementText.setText(spanned);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static SupportAppScreen createScreen(CardActivateRequest request) {
        final ContactsFragment fragment = new ContactsFragment();
        // The request is kept in a field rather than the arguments bundle, and getFragment returns
        // this same instance each time.
        fragment.activationRequest = request;


        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through the router and returns true.
        getRouter().exit();
        return true;
    }

    @Override
    public void done() {
        getBaseActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed verifications are ignored, so no presenter call happens for them.
        if(resultCode  == Activity.RESULT_OK) {
            switch (requestCode) {
                case 308: {
                    // Code 308 comes from a phone verification; the ten-digit phone number goes to
                    // presenter3.onEmailSaved.
                    presenter3.onEmailSaved(phoneField.getTenDigits());
                    break;
                }

                case 309: {
                    // Code 309 comes from an email verification; the current email text goes to
                    // presenter3.updateEmail.
                    presenter3.updateEmail(emailField.getText().toString());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_activate_page3, null);
        agreementText = view.findViewById(R.id.txtAgreement);
        phoneField = view.findViewById(R.id.edtPhone);
        emailField = view.findViewById(R.id.edtEmail);
        agreementCheckBox = view.findViewById(R.id.chkAgreement);

        activateButton = view.findViewById(R.id.btnActivate);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitActivation();
            }
        });

        phoneField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the phone field always shows this dialog; its choice listener does
                // nothing.
                showPhoneAlreadyVerified();
            }
        });

        // Attached only after all fields are bound, so view callbacks such as fillContacts find
        // them set.
        presenter3.attachView(this, savedInstanceState);

        setupAgreement();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter3.destroy();
    }

    public void submitActivation() {
        if(!agreementCheckBox.isChecked()) {
            ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.agreement_needed), "OK", null, null);
        } else if(emailField.getText().length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            showToast(R.string.email_invalid);
        } else if(emailField.getText().length() == 0) {
            showToast(R.string.verification_email);
        } else {
            // Both values go onto the request received from page two before it is sent; the fields
            // set there are kept.
            activationRequest.phone = phoneField.getTenDigits();
            activationRequest.email = emailField.getText().toString();

            presenter3.activateCard(activationRequest);
        }
    }

    @Override
    public void fillContacts(String phone, String email) {
        // Null or empty values leave the field's current text as it is.
        if(!TextUtils.isEmpty(phone))
            phoneField.setText(phone);

        if(!TextUtils.isEmpty(email))
            emailField.setText(email);
    }

    @Override
    public void openVerification(String type, String value) {
        Intent intent = new Intent(getContext(), VerificationActivity.class);
        intent.putExtra("captchaType", "card_activation");
        intent.putExtra("type", type);
        intent.putExtra("value", value);

        // Only "phone" and "email" open the activity; any other type starts nothing.
        switch (type) {
            case "phone": {
                startActivityForResult(intent, 308);
                break;
            }

            case "email": {
                startActivityForResult(intent, 309);
                break;
            }
        }
    }

    public void showPhoneAlreadyVerified() {
        String body = getString(R.string.your_may_change_phone_in_profile);
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.your_phone_already_verified), body, "OK", null, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int which) {

            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }
}
