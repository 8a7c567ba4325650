/*
 * Code-confirmation page of the card change flow. The user types a code, confirmCode writes it
 * into the held Profile, and the presenter submits that profile to change the card. resendCode
 * asks for a new code, and showCodeSent stores the returned captcha id on the same profile, so the
 * next confirmation carries it. The presenter is attached in every onResume and destroyed with the
 * view. A success dialog finishes the whole activity when confirmed, and errors appear in an
 * OK-only dialog.
 */
package seldenex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.textfield.TextInputEditText;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CardChangeFragment extends BaseChangePageFragment implements CardChangeView {
	/**
	 * The profile goes into the arguments too, so a page rebuilt after rotation or process death
	 * still has it.
	 */
	public static SupportAppScreen newInstance(Profile profile) {
		Bundle args = new Bundle();
		args.putSerializable("profile", profile);
		CardChangeFragment fragment = new CardChangeFragment();
		// The field is filled as well, but onCreateView replaces it with the value read back from
		// the arguments.
		fragment.profile = profile;
		fragment.setArguments(args);
		return new SupportAppScreen() {
			@Override
			public Fragment getFragment() {
				return fragment;
			}
		};
	}

	private TextWatcher createCodeWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The confirm button is only available once more than one character is entered
				if (s.length() > 1) {
					activateButton.setEnabled(true);
				} else {
					activateButton.setEnabled(false);
				}
			}
		};
	}

	@Override
	public void showCodeSent(String captchaId) {
		// The new captcha id is stored on the profile that confirmCode later sends, so a resend
		// replaces the id used for confirmation.
		profile.setCaptchaId(captchaId);
		ShopUiUtils.showAlertDialog(getContext(), "", getString(R.string.send_code_success), getString(R.string.zxing_button_ok), "", new ShopUiUtils.ChoiceListener() {
			@Override
			public void onNegativeChosen() {

			}

			@Override
			public void onPositiveChosen(int n) {

			}
		});
	}

	@Override
	public void showCardChanged(String message) {
		ShopUiUtils.showAlertDialog(getContext(), "", getString(R.string.change_card_success), getString(R.string.zxing_button_ok), "", new ShopUiUtils.ChoiceListener() {
			@Override
			public void onPositiveChosen(int n) {
				// Only the positive choice closes. It finishes the hosting activity rather than
				// just this page.
				closeScreen();
			}

			@Override
			public void onNegativeChosen() {

			}
		});
	}

	Profile profile;
	TextViewFontExt resendButton;
	TextInputEditText codeInput;
	TextViewFontExt activateButton;


	@Override
	protected int getPageIndex() {
		return 4;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The profile is read back from the arguments on each view build, so a rebuilt page works
		// with the serialized profile.
		profile = (Profile) requireArguments().getSerializable("profile");
		View view = inflater.inflate(R.layout.card_change_page4, null);

		codeInput = view.findViewById(R.id.edtCode);
		resendButton = view.findViewById(R.id.sendCodeAgain);
		activateButton = view.findViewById(R.id.btnActivate);

		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resendCode();
			}
		});

		activateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmCode();
			}
		});

		codeInput.addTextChangedListener(createCodeWatcher());

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		activatePresenter.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attaching in onResume rather than onCreateView re-attaches the presenter each time the
		// page returns to the foreground.
		activatePresenter.attachView(this, null);
	}

	@Override
	public void showError(String message) {
		ShopUiUtils.showAlertDialog(getContext(), "", message, getString(R.string.zxing_button_ok), "", new ShopUiUtils.ChoiceListener() {
			@Override
			public void onNegativeChosen() {

			}

			@Override
			public void onPositiveChosen(int n) {

			}
		});
	}

	public void closeScreen() {
		getBaseActivity().finish();
	}

	public void confirmCode() {
		// The raw field text becomes the captcha value with no trimming. The button only becomes
		// enabled once more than one character has been entered.
		profile.setCaptchaValue(codeInput.getText().toString());
		activatePresenter.changeCard(profile);
	}

	public void resendCode() {
		activatePresenter.requestCaptcha(profile);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
