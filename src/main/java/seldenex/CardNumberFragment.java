/*
 * First page of the card-change flow, index 0, where the user enters a new card number by typing
 * or scanning. Next is enabled only at exactly 13 characters and sends the text to
 * CardNumberPresenter.verifyCard. The presenter answers with showCardError or with
 * openPersonalData. openPersonalData stores the number on the returned profile and moves on to
 * PersonalDataFragment. A scan starts an external scanner activity and writes its result into the
 * same field.
 */
package seldenex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.tools.ShopUiUtils;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CardNumberFragment extends BaseChangePageFragment implements CardNumberView {
    @Override
    protected int getPageIndex() {
        return 0;
    }

    EditText cardNumberField;
    View scanButton;
    View nextButton;
    View howToGetButton;

    public static SupportAppScreen newInstance() {
        Bundle bundle = new Bundle();
        final Fragment fragment = new CardNumberFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    private TextWatcher createCardNumberWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 13 characters enable Next; 12 or 14 disable it. Text set by a scan
                // passes through here too.
                nextButton.setEnabled(s.length() == 13);
            }
        };
    }

    private void onScanClicked(View view) {
        startScanner();
    }

    private void onNextClicked(View view) {
        submitCardNumber();
    }

    public void startScanner() {
        // Starts the scan only when the permission helper returns true; otherwise this tap does
        // nothing.
        if (ShopUiUtils.requestCameraPermission(getBaseActivity())) {
            Intent ints = new Intent("com.google.zxing.client.android.SCAN");
            ints.putExtra("SCAN_MODE", "QR_CODE_MODE");
            // 123 is the request code that onActivityResult checks. When no app handles the scan
            // action, a toast asks the user to install a barcode scanner.
            try {
                startActivityForResult(ints, 123);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "Для сканирования установите приложение-сканер штрихкодов", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void showCardError() {
            // Alert with an empty title and an OK button. Both listener callbacks do nothing, so
            // the dialog only informs.
            ShopUiUtils.showAlertDialog(getContext(), "",getString(R.string.change_card_error),getString(R.string.zxing_button_ok), "", new ShopUiUtils.ChoiceListener() {
                @Override
                public void onNegativeChosen() {
                }

                @Override
                public void onPositiveChosen(int position) {
                }
            });
    }

    public void submitCardNumber() {
        cardPresenter.verifyCard(cardNumberField.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A scan that returns no data, no extras or no SCAN_RESULT
        // leaves the field as it was.
        if (requestCode == 123) {
            if (data != null) {
                Bundle bndl = data.getExtras();
                if (bndl != null) {
                    String findContent = data.getStringExtra("SCAN_RESULT");
                    if (findContent != null) {
                        cardNumberField.setText(findContent);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's XML layout params are not applied.
        View view = inflater.inflate(R.layout.card_activate_page1,null);

        cardNumberField = view.findViewById(R.id.edtCardNum);

        nextButton = view.findViewById(R.id.btnNext);
        scanButton = view.findViewById(R.id.scanBarcode);
        howToGetButton = view.findViewById(R.id.btnHowGetCard);
        scanButton.setOnClickListener(this::onScanClicked);
        cardNumberField.addTextChangedListener(createCardNumberWatcher());
        nextButton.setOnClickListener(this::onNextClicked);
        // The how-to-get-card link is hidden on this page.
        howToGetButton.setVisibility(View.GONE);
        // Attached after the views are bound, because the presenter's callbacks touch
        // cardNumberField.
        cardPresenter.attachView(this,savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cardPresenter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cardPresenter.destroy();
    }

    @Override
    public void openPersonalData(Profile profile) {
        // The number is read again from the field at this point, so the recorded number is
        // whatever the field holds when the response arrives.
        profile.setNewCardNumber(cardNumberField.getText().toString());
        getRouter6().navigateTo(PersonalDataFragment.newInstance(profile));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
