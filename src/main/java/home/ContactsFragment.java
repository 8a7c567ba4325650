/*
 * Contacts screen with six tappable entries. Each click handler forwards to a public method. Two
 * of them move within the app through the router: a callback request screen and a feedback form.
 * Telegram, Viber and WhatsApp are opened through ShopUiUtils helpers. The call-center entry dials
 * the number stored in string resources. Pressing back exits the screen through the router.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.tools.ShopUiUtils;

import app.callback.CallbackFragment;
import app.mvp.BaseFragment;
import app.ui.feedback.FeedbackFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ContactsFragment extends BaseFragment {
	public static SupportAppScreen newInstance() {
		ContactsFragment fragment = new ContactsFragment();
		return new SupportAppScreen() {
			@Override
			public Fragment getFragment() {
				return fragment;
			}
		};
	}

	private void onCallCenterClick(View v) {
		callCenter();
	}

	private void onCallBackClick(View v) {
		openCallBack();
	}

	public void openCallBack() {
		getRouter().navigateTo(CallbackFragment.Companion.createScreen());
	}

	private void onMailClick(View v) {
		openMail();
	}

	private void onViberClick(View v) {
		openViber();
	}

	private void onWhatsAppClick(View v) {
		openWhatsApp();
	}

	private void onTelegramClick(View v) {
		openTelegram();
	}

	@Override
	public boolean onBackPressed() {
		getRouter().exit();
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Component creation and injection run in onCreate, ahead of building the view.
		LapyApplication.Companion.getInstance().createComponent("main", "contacts").inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A new view is inflated on every call. Passing null as the parent means the layout's root
		// layout_ attributes are not applied against the container.
		View root = inflater.inflate(R.layout.contacts_frg, null);

		View telegram = root.findViewById(R.id.telegram);
		View whatsApp = root.findViewById(R.id.whatsApp);
		View viber = root.findViewById(R.id.viber);
		View mail = root.findViewById(R.id.mailUs);
		View callBack = root.findViewById(R.id.callBack);
		View callCenter = root.findViewById(R.id.callUs);

		// Every id must exist in contacts_frg, because findViewById returns null for a missing id
		// and the setOnClickListener call would then throw.
		telegram.setOnClickListener(v -> onTelegramClick(v));
		whatsApp.setOnClickListener(v -> onWhatsAppClick(v));
		viber.setOnClickListener(v -> onViberClick(v));
		mail.setOnClickListener(v -> onMailClick(v));
		callBack.setOnClickListener(v -> onCallBackClick(v));
		callCenter.setOnClickListener(v -> onCallCenterClick(v));
		return root;
	}

	public void openMail() {
		getRouter().navigateTo(FeedbackFragment.Companion.createScreen());
	}

	public void openTelegram() {
		ShopUiUtils.openTelegram(getContext());
	}

	public void openViber() {
		ShopUiUtils.openViber(getContext());
	}

	public void openWhatsApp() {
		ShopUiUtils.openWhatsApp(getContext());
	}

	public void callCenter() {
		// The phone number comes from the phone_call_center string resource, and dialing is given
		// the hosting activity rather than the plain context.
		ShopUiUtils.dialPhone(getBaseActivity(), getString(R.string.phone_call_center));
	}
}
