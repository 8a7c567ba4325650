/*
 * Third page of the card-change flow, index 2, where the user confirms phone and email. The
 * presenter prefills both from the saved user when the view is attached. Activate first checks the
 * email format. It then copies the phone's ten digits and the email onto the profile carried over
 * from earlier pages, and asks the presenter for a captcha. On success the presenter calls
 * openFinalPage, which moves to CardChangeFragment with that profile.
 */
package seldenex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ContactsFragment extends BaseChangePageFragment implements ContactsView {
    @Override
    protected int getPageIndex() {
        return 2;
    }

    MaskedPhoneEditText phoneField;
    EditText emailField;
    View activateButton;
    LinearLayout agreementCheckbox;

    Profile profile;

    public static SupportAppScreen newInstance(Profile profile) {
        final Fragment fragment = new ContactsFragment();
        ((ContactsFragment)fragment).profile = profile;
        // Kept in the arguments too, so a page rebuilt after rotation or process death has it.
        Bundle args = new Bundle();
        args.putSerializable("profile", profile);
        fragment.setArguments(args);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the arguments each time the view is built, so the edits in submitContacts go
        // to this object.
        profile = (Profile) requireArguments().getSerializable("profile");
        View view = inflater.inflate(R.layout.card_activate_page3,null);
        TextViewFontExt txtAgreement = view.findViewById(R.id.txtAgreement);
        phoneField = view.findViewById(R.id.edtPhone);
        emailField = view.findViewById(R.id.edtEmail);
        AppCompatCheckBox chkAgreement = view.findViewById(R.id.chkAgreement);
        activateButton = view.findViewById(R.id.btnActivate);
        agreementCheckbox = view.findViewById(com.facebook.R.id.checkbox);

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitContacts();
            }
        });

        // Tapping the phone field only shows a notice that the phone is already verified and can
        // be changed in the profile.
        phoneField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneVerifiedMessage();
            }
        });

        // The agreement block is hidden on this page.
        agreementCheckbox.setVisibility(View.GONE);

        // Must come last: attachView calls fillContacts, which writes into phoneField and
        // emailField.
        contactsPresenter.attachView(this,savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contactsPresenter.destroy();
    }

    @Override
    public void openFinalPage(Profile profile) {
        getRouter6().navigateTo(CardChangeFragment.newInstance(profile));
    }

    public void submitContacts() {
        // An empty or malformed email fails Patterns.EMAIL_ADDRESS, shows an alert and returns
        // before the profile is touched.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            ShopUiUtils.showAlertDialog(getContext(),null, getString(R.string.email_invalid), "OK", null, null);
            return;
        }
        profile.setPhone(phoneField.getTenDigits());
        profile.setEmail(emailField.getText().toString());
        contactsPresenter.requestCaptcha(profile);
    }

    @Override
    public void fillContacts(String phone, String email) {
        // TextUtils.isEmpty treats null and empty alike, so a missing value leaves its field
        // unchanged.
        if (!TextUtils.isEmpty(phone)) {
            phoneField.setText(phone);
        }
        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
        }
    }

    public void showPhoneVerifiedMessage() {

            // A listener with no actions; the dialog only informs.
            ShopUiUtils.ChoiceListener dummyListener = new ShopUiUtils.ChoiceListener() {
                @Override
                public void onNegativeChosen() {
                }

                @Override
                public void onPositiveChosen(int position) {
                }
            };

            ShopUiUtils.showAlertDialog(getContext(),getString(R.string.your_phone_already_verified), getString(R.string.your_may_change_phone_in_profile), "OK", null,  dummyListener);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
