/*
 * Form screen for entering a pet's back, chest and neck sizes. It reads the pet from its "pet"
 * argument in onCreate, fills the three fields from the pet's stored sizes and enables the save
 * button only while all three fields hold text. Each field has a cap, 200 for back and chest and
 * 150 for neck. Going over the cap shows an alert, and confirming it drops the field's last
 * character. Saving parses the fields into a FullTalreTra for the presenter. When the presenter
 * reports the saved TalreTra, the sizes are posted on the bus and the screen closes.
 */
package app.talretra;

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
import com.zaldanix.lapy.bus.events.PetSizeEvent;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.FullTalreTra;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.TalreTra;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class AddTalreTraFragment extends BaseFragment implements AddTalreTraView {
    @Inject
    AddTalreTraPresenter presenter;
    /**
     * Kept across view re-creations; onCreateView inflates and sets up the views only while this
     * is null.
     */
    View rootView;
    EditText backInput;
    EditText neckInput;
    EditText chestInput;
    TextViewFontExt saveButton;
    FullTalreTra fullTalreTra;
    Pet pet;

    // Shows the limit alert for the given field and drops its last typed digit.
    private void clearField(int index) {
        // Index 0 is back, 1 is chest and 2 is neck, matching the watchers set up below.
        String alert = new String();

        switch (index) {
            case 0:
                alert = getString(R.string.back_full);
                break;
            case 1:
                alert = getString(R.string.chest_full);
                break;
            case 2:
                alert = getString(R.string.neck_full);
                break;
        }
        ShopUiUtils.showAlertDialog(getContext(),
                null,
                alert,
                "OK",
                null,
                new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int item) {
                switch (index) {
                    case 0:
                        // The last character is removed only when the user presses OK; for
                        // example, typing 201 into back shows the alert, and OK leaves 20.
                        backInput.setText(backInput.getText().toString().substring(0, backInput.getText().length() - 1));
                        // Puts the cursor back at the end of the shortened text.
                        backInput.setSelection(backInput.getText().length());
                        break;
                    case 1:
                        chestInput.setText(chestInput.getText().toString().substring(0, chestInput.getText().length() - 1));
                        chestInput.setSelection(chestInput.getText().length());
                        break;
                    case 2:
                        neckInput.setText(neckInput.getText().toString().substring(0, neckInput.getText().length() - 1));
                        neckInput.setSelection(neckInput.getText().length());
                        break;
                }

                // setText has already re-run the field's watcher on the shortened text; the button
                // check here runs after that.
                updateSaveButton();
            }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    private void updateSaveButton() {
        // Only checks that each field is non-empty; the numeric caps are enforced by the watchers.
        if (backInput.getText().length() > 0 && chestInput.getText().length() > 0 && neckInput.getText().length() > 0) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    private void setupViews() {
        // Attached only during the first view setup, because setupViews runs only while rootView
        // is null.
        presenter.attachView(this, null);
        TextViewFontExt title = findTitleView(rootView);
        title.setText(R.string.size_title);
        backInput = rootView.findViewById(R.id.txtBack);
        neckInput = rootView.findViewById(R.id.txtNeck);
        chestInput = rootView.findViewById(R.id.txtChest);
        saveButton = rootView.findViewById(R.id.btnSave);

        // Each stored size is copied only when present, so a missing one leaves its field empty;
        // these setText calls come before the watchers are added, so they trigger no cap alert.
        if (pet != null && pet.getFullTalreTra() != null) {
            if (pet.getFullTalreTra().getBack() != null) {
                backInput.setText(String.valueOf(pet.getFullTalreTra().getBack()));
            }
            if (pet.getFullTalreTra().getChest() != null) {
                chestInput.setText(String.valueOf(pet.getFullTalreTra().getChest()));
            }
            if (pet.getFullTalreTra().getNeck() != null) {
                neckInput.setText(String.valueOf(pet.getFullTalreTra().getNeck()));
            }
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because onTalreTraSaved attaches the returned TalreTra to this
                // same object.
                fullTalreTra = new FullTalreTra();
                // Parses each field as an integer; the button is enabled only when all three
                // fields are non-empty.
                fullTalreTra.setBack(Integer.parseInt(backInput.getText().toString()));
                fullTalreTra.setChest(Integer.parseInt(chestInput.getText().toString()));
                fullTalreTra.setNeck(Integer.parseInt(neckInput.getText().toString()));
                presenter.saveSize(fullTalreTra);
            }
        });

        backInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text fails the parse and is skipped, so only values
                    // above 200 reach clearField, while the button check runs in every case; "201"
                    // calls clearField(0), "200" does not.
                    if (Integer.parseInt(String.valueOf(s)) > 200) {
                        clearField(0);
                    }
                } catch (java.lang.NumberFormatException e) {
                }
                updateSaveButton();
            }
        });
        chestInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (Integer.parseInt(String.valueOf(s)) > 200) {
                        clearField(1);
                    }
                } catch (java.lang.NumberFormatException e) {
                }
                updateSaveButton();
            }
        });
        neckInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Neck has the lower cap: 151 calls clearField(2), 150 is accepted.
                    if (Integer.parseInt(String.valueOf(s)) > 150) {
                        clearField(2);
                    }
                } catch (java.lang.NumberFormatException e) {
                }
                updateSaveButton();
            }
        });
    }

    public static SupportAppScreen newScreen(Bundle bundle) {
        final Fragment fragment = new AddTalreTraFragment();
        // The bundle should carry the Pet under "pet", which onCreate reads.
        fragment.setArguments(bundle);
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

    /**
     * Relies on fullTalreTra from the last save click. It posts the sizes to the bus before leaving
     * the screen.
     */
    @Override
    public void onTalreTraSaved(TalreTra talreTra) {
        fullTalreTra.setTalreTra(talreTra);
        // The posted object is the one the presenter received, so the event carries both the
        // entered sizes and the server's TalreTra.
        bus.post(new PetSizeEvent(fullTalreTra));
        getRouter6().exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so presenter is already set when setupViews
        // attaches it.
        LapyApplication.Companion.getInstance().createComponent("main","add_size_pet").inject(this);
        // A missing "pet" entry leaves pet null, and the fields then start empty.
        pet = (Pet) getArguments().getSerializable("pet");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.add_size_pet_frg, null);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }
}
