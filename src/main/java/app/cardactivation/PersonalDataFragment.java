/*
 * Second activation page (index 1). It takes the request started on the card-number page and
 * prefills name, family, patronymic and birthdate from the stored user. Next stays enabled only
 * while the required fields are non-empty, and the birthdate is set through a date picker.
 * submitForm copies all four fields onto the request and routes to ContactsFragment with that same
 * object.
 */
package app.cardactivation;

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
import com.zaldanix.lapy.models.CardActivateRequest;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.android.material.textfield.TextInputLayout;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class PersonalDataFragment extends BasePageFragment {

    EditText nameField;
    EditText familyField;
    EditText patronymicField;
    EditText birthdateField;
    View nextButton;

    public static SupportAppScreen createScreen(CardActivateRequest request) {
        final PersonalDataFragment fragment = new PersonalDataFragment();
        // As on the other pages, the request lives in a field and getFragment returns this one
        // instance.
        fragment.activationRequest = request;

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    private TextWatcher createFieldWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks all required fields on every edit, not only the field that changed.
                nextButton.setEnabled(isFormFilled());
            }
        };
    }

    @Override
    protected int getPageIndex() {
        return 1;
    }

    // The patronymic is optional, the other fields are required
    private boolean isFormFilled() {
        // Example: name "Ann", family "Lee" and an empty birthdate give false, so Next stays
        // disabled.
        if (nameField.getText().length() == 0)
            return false;
        if (familyField.getText().length() == 0)
            return false;
        if (birthdateField.getText().length() == 0)
            return false;

        return true;
    }

    private void fillFromUser() {
        User user = preferencesHelper.getUser();
        // With no stored user, the fields stay empty.
        if(user != null) {
            nameField.setText(user.getFirstname());
            familyField.setText(user.getLastname());
            patronymicField.setText(user.getMidname());
            birthdateField.setText(user.getBirthdate());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through the router and returns true.
        getRouter().exit();
        return true;
    }

    public void submitForm() {
        activationRequest.name = nameField.getText().toString();
        activationRequest.family = familyField.getText().toString();
        // An empty patronymic is stored as an empty string, not null.
        activationRequest.patronymic = patronymicField.getText().toString();
        activationRequest.birthdate = birthdateField.getText().toString();

        // The same request object goes forward, carrying the card number plus these four fields.
        getRouter().navigateTo(ContactsFragment.createScreen(activationRequest));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_activate_page2, null);

        TextInputLayout nameLayout = view.findViewById(R.id.nameLayout);
        TextInputLayout familyLayout = view.findViewById(R.id.familyLayout);
        TextInputLayout birthdateLayout = view.findViewById(R.id.birthdateLayout);

        nameField = view.findViewById(R.id.edtName);
        familyField = view.findViewById(R.id.edtFamily);
        patronymicField = view.findViewById(R.id.edtPatronymic);
        birthdateField = view.findViewById(R.id.edtBirthdate);
        nextButton = view.findViewById(R.id.btnNext);

        // The patronymic gets no watcher because it does not affect isFormFilled.
        nameField.addTextChangedListener(createFieldWatcher());
        birthdateField.addTextChangedListener(createFieldWatcher());
        familyField.addTextChangedListener(createFieldWatcher());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        birthdateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBirthdate();
            }
        });

        // Runs after the watchers are added, so setText on a complete stored profile also enables
        // Next.
        fillFromUser();

        return view;
    }

    public void pickBirthdate() {
        // The current field text is passed as the starting value. The chosen date is written back
        // with setText, which runs the watcher and can enable Next.
        ShopUiUtils.showDatePickerDialog(true, getContext(), birthdateField.getText().toString(), new ShopUiUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                birthdateField.setText(date);
            }
        });
    }
}
