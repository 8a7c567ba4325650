/*
 * Second page of the card-change flow, index 1, which collects name, patronymic and birth date.
 * The fields are prefilled from the stored user. Next stays enabled only while first name, last
 * name and birth date are non-empty. Next copies all four fields onto the profile from the
 * arguments and moves on to ContactsFragment with it. The birth date is entered through a date
 * picker.
 */
package seldenex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.android.material.textfield.TextInputLayout;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class PersonalDataFragment extends BaseChangePageFragment {
    @Override
    protected int getPageIndex() {
        return 1;
    }

    EditText firstNameField;
    EditText lastNameField;
    EditText patronymicField;
    EditText birthDateField;
    View nextButton;

    Profile profile;

    /**
     * The profile is set in the field and kept in the arguments, so a page rebuilt after rotation
     * or process death has it.
     */
    public static SupportAppScreen newInstance(Profile profile) {
        final Fragment fragment = new PersonalDataFragment();
        ((PersonalDataFragment)fragment).profile = profile;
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

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every change to first name, last name or birth date. The
                // patronymic has no watcher and is not checked, so it may stay empty.
                nextButton.setEnabled(isFormValid());
            }
        };
    }

    /**
     * With the first name filled, the last name empty and the birth date set, this returns false;
     * with all three filled it returns true.
     */
    private boolean isFormValid() {
        if (firstNameField.getText().length() == 0)
            return false;
        if (lastNameField.getText().length() == 0)
            return false;
        return birthDateField.getText().length() != 0;
    }

    private void fillFromUser() {
        // With no saved user the fields keep their current text.
        User user = preferencesHelper.getUser();
        if (user == null)
            return;
        firstNameField.setText(user.getFirstname());
        lastNameField.setText(user.getLastname());
        patronymicField.setText(user.getMidname());
        birthDateField.setText(user.getBirthdate());
    }

    public void submitForm() {
        // Texts are copied exactly as entered, with no trimming.
        profile.setFirstName(firstNameField.getText().toString());
        profile.setLastName(lastNameField.getText().toString());
        profile.setPatronymic(patronymicField.getText().toString());
        profile.setBirthDate(birthDateField.getText().toString());
        getRouter6().navigateTo(ContactsFragment.newInstance(profile));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments on each view creation, so a rebuilt page edits the restored
        // profile.
        profile = (Profile) requireArguments().getSerializable("profile");
        View view = inflater.inflate(R.layout.card_activate_page2,null);
        TextInputLayout layoutName = view.findViewById(R.id.nameLayout);
        TextInputLayout layoutFamily = view.findViewById(R.id.familyLayout);
        TextInputLayout layoutBirthdate = view.findViewById(R.id.birthdateLayout);
        firstNameField = view.findViewById(R.id.edtName);
        lastNameField = view.findViewById(R.id.edtFamily);
        patronymicField = view.findViewById(R.id.edtPatronymic);
        birthDateField = view.findViewById(R.id.edtBirthdate);
        nextButton = view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        birthDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBirthDate();
            }
        });

        // Watchers are added before fillFromUser, so prefilled text runs them and sets Next's
        // state from the saved user's data.
        firstNameField.addTextChangedListener(createTextWatcher());
        birthDateField.addTextChangedListener(createTextWatcher());
        lastNameField.addTextChangedListener(createTextWatcher());

        fillFromUser();
        return view;
    }

    public void pickBirthDate() {
        // The field's current text is the picker's starting value. A chosen date is written back
        // into the field, which runs the watcher.
        ShopUiUtils.showDatePickerDialog(true, getContext(), birthDateField.getText().toString(), new ShopUiUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                birthDateField.setText(date);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
