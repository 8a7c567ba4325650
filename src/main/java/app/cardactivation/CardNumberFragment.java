/*
 * First activation page (index 0), where the card number is typed or scanned. A watcher enables
 * Next only at the exact length, and Next sends the number to presenter1. When the presenter calls
 * next(), a fresh CardActivateRequest holding the number is passed to PersonalDataFragment through
 * the router. Scanning starts an external scanner app with request code 123, and its result is
 * written into the field. presenter1 is attached in onCreateView and destroyed in onDestroyView.
 */
package app.cardactivation;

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
import com.zaldanix.lapy.models.CardActivateRequest;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CardNumberFragment extends BasePageFragment implements CardNumberCallback {

    EditText cardNumberField;
    View nextButton;
    TextViewFontExt howToGetCardLink;
    View scanButton;

    /**
     * The fragment is built once with an empty arguments bundle, and the returned screen hands out
     * that same instance on every getFragment call.
     */
    public static SupportAppScreen createScreen() {
        final CardNumberFragment fragment = new CardNumberFragment();

        Bundle bundle = new Bundle();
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final int length = s.length();

                // "Next" is only enabled for a full 13-character card number
                boolean enabled = length == 13;
                // Runs after every change, including setText from a scan, so a scanned value of 12
                // or 14 characters leaves Next disabled.
                nextButton.setEnabled(enabled);
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, while the later pages exit the router themselves and return true.
        return false;
    }

    public void activateCard() {
        // The raw text is sent untrimmed; navigation only happens later, if the presenter calls
        // next().
        presenter1.activateCard(cardNumberField.getText().toString());
    }

    @Override
    protected int getPageIndex() {
        return 0;
    }

    @Override
    public void next() {
        // The request starts here and is the one object filled on the following pages: personal
        // data, then phone and email.
        CardActivateRequest activationRequest = new CardActivateRequest();
        activationRequest.cardNumber = cardNumberField.getText().toString();

        getRouter().navigateTo(PersonalDataFragment.createScreen(activationRequest));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 123 matches scanBarcode; the scan text is read only when the intent, its extras and
        // the SCAN_RESULT string are all present.
        if(requestCode == 123 && data != null
                && data.getExtras() != null
                && data.getStringExtra("SCAN_RESULT") != null) {
            String qrCode = data.getStringExtra("SCAN_RESULT");
            cardNumberField.setText(qrCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.card_activate_page1, null);
        cardNumberField = root.findViewById(R.id.edtCardNum);
        nextButton = root.findViewById(R.id.btnNext);
        howToGetCardLink = root.findViewById(R.id.btnHowGetCard);
        scanButton = root.findViewById(R.id.scanBarcode);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateCard();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        howToGetCardLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo();
            }
        });

        cardNumberField.addTextChangedListener(createCardNumberWatcher());

        // Attached after the listeners are set; the matching destroy is in onDestroyView.
        presenter1.attachView(this, savedInstanceState);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter1.destroy();
    }

    public void openInfo() {
        Intent intent = new Intent(getContext(), InfoActivity.class);
        intent.putExtra("type", "obtain_bonus_card");
        startActivity(intent);
    }

    public void scanBarcode() {
        // If requestCameraPermission returns false, nothing is launched here.
        if(ShopUiUtils.requestCameraPermission(getBaseActivity())) {
            // Implicit intent for any installed scanner app; when none handles it,
            // startActivityForResult throws ActivityNotFoundException and a long toast asks the
            // user to install one.
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            try {
                startActivityForResult(intent, 123);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "Для сканирования установите приложение-сканер штрихкодов", Toast.LENGTH_LONG).show();
            }
        }
    }
}
