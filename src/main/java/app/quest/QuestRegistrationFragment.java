/*
 * Collects a quest code and an email and validates them as the user types. Only when both pass
 * does it arm the submit button, which passes both strings to the injected presenter. The
 * presenter answers through showPetQuests, which hides the keyboard and navigates to the pet-quest
 * choice screen. When the presenter reports a saved email, the email field is filled and hidden,
 * and only the code field is watched. The presenter is injected in onCreate, attached in
 * onCreateView and released through destroy in onDestroyView.
 */
package app.quest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.PetQuest;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import javax.inject.Inject;

import app.mvp.BaseFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class QuestRegistrationFragment extends BaseFragment implements QuestRegistrationView {

    /**
     * Cached, so recreating the view reuses the inflated layout along with the text already
     * entered.
     */
    View rootView;

    TextInputLayout emailLayout;
    TextInputLayout codeLayout;

    EditText codeEdit;
    EditText emailEdit;

    TextViewFontExt submitButton;

    View closeButton;

    @Inject
    QuestRegistrationPresenter presenter;

    public static SupportAppScreen newScreen(){

        final QuestRegistrationFragment registrationFragment = new QuestRegistrationFragment();

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return registrationFragment;
            }
        };
    }

    private void validateInput(){

        //Проверяем код
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            // Removing the listener as well as deselecting means an empty code blocks submission,
            // not just changes the button's look.
            submitButton.setSelected(false);
            submitButton.setOnClickListener(null);
            codeLayout.setError(getString(R.string.result_text));
            codeLayout.setEnabled(true);
            codeLayout.requestFocus();
            return;
        }

        codeLayout.setError(null);

        //Проверяем email
        if (TextUtils.isEmpty(emailEdit.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()) {
            // Reached for an empty or malformed email; Patterns.EMAIL_ADDRESS is Android's
            // built-in address pattern.
            emailLayout.setError(getString(R.string.email_invalid));
            emailLayout.setErrorEnabled(true);
            emailEdit.requestFocus();
            return;
        }

        emailLayout.setError(null);

        //Если все норм то оживляем кнопку для продолжения
        submitButton.setSelected(true);
        // The listener reads both fields at click time, so any edits made after validation are
        // what get sent.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.submitRegistration(codeEdit.getText().toString(), emailEdit.getText().toString());
            }
        });

    }

    /**
     * Yes finishes the hosting activity; no leaves the form and its input as they are.
     */
    private void showExitDialog(){
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest),
                getString(R.string.exit_quest_popap), getString(R.string.yes),
                getString(R.string.no), new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public void showPetQuests(List<PetQuest> petQuests) {

        //Прячем клавиатуру перед переходом на следующий экран
        InputMethodManager imm = (InputMethodManager)getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The code field's window token is used to hide the keyboard before navigating, so it does
        // not stay open over the next screen.
        imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);

        getRouter6().navigateTo(ChoosePetQuestFragment.newInstance(petQuests));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the presenter field; this must run before onCreateView, which uses the presenter
        // straight away.
        LapyApplication.Companion.getInstance().createComponent("quest", "regisration").inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.quest_registration_frg, null);
        }

        // Attached before getSavedEmail is read further down in this method.
        presenter.attachView(this, null);

        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        codeEdit = rootView.findViewById(R.id.edtCode);
        emailEdit = rootView.findViewById(R.id.edtEmail);
        submitButton = rootView.findViewById(R.id.btnEnter);

        emailLayout = rootView.findViewById(R.id.emailLayout);
        codeLayout = rootView.findViewById(R.id.codelLayout);

        //Кнопка не выделена, пока данные не проверены
        submitButton.setSelected(false);

        // The keyboard is then forced open with SHOW_FORCED each time the view is created, without
        // waiting for a field to be tapped.
        InputMethodManager imm = (InputMethodManager)getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //Открываем клавиатуру
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        //Если пользователь авторизовался то сразу проставляем и закрываем поле с electronic mail
        if (!TextUtils.isEmpty(presenter.getSavedEmail())){
            // Reached only with a non-empty saved email. getSavedEmail returns null when there is
            // no user, and isEmpty treats null as empty, so that case takes the watcher branch.
            // The text is set before any watcher exists, so no validation runs here; the first
            // code edit validates it.
            emailEdit.setText(presenter.getSavedEmail());
            emailLayout.setVisibility(View.GONE);
        }else {

            //Проверяем данные при редактировании поля email
            emailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    validateInput();
                }
            });
        }

        //Проверяем данные при редактировании поля code
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This code watcher is added in both branches, so with a saved email the code
                // field alone triggers validation.
                validateInput();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so the presenter is released together with the
        // view.
        presenter.destroy();
    }
}
