/*
 * Shows one coupon. The fragment reads a coupon id from its arguments, asks the injected presenter
 * to load it, and fills its cached view tree when the presenter calls showCoupon back. The
 * promocode kept from that callback feeds three actions: copying it to the clipboard, emailing it
 * through the presenter, and drawing it as a barcode. The catalog button can first prompt for a
 * store review, then calls showCart, then showHome, and posts a catalog event on the bus. Views
 * are inflated once per fragment instance, so the coupon loads once, while the presenter is
 * attached on every view creation.
 */
package app.di.presentation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.DobrolapCoupon;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.main.MainNavigation;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.mvp.InjectedFragment;

import app.ui.common.PreferenceStorage;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CouponFragment extends InjectedFragment implements CouponView {

    /**
     * These injected fields are package-private so that the injector in this package can assign
     * them; they stay null until injection runs.
     */
    @Inject
    CouponPresenter presenter;
    @Inject
    PreferenceStorage preferencesHelper;
    @Inject
    MainNavigation mainNavigator;


    /**
     * Cached root view. Once it is set, onCreateView returns it instead of inflating again, so the
     * widget fields below keep pointing at the same tree.
     */
    private View rootView;
    /**
     * Taken from the "id" argument in onCreate and passed to the presenter on the first inflation.
     */
    private String couponId;

    private TextViewFontExt titleView;
    private TextViewFontExt descriptionView;

    private TextViewFontExt titleUseView;
    private TextViewFontExt descriptionUseView;

    private TextViewFontExt couponTitleView;
    private TextViewFontExt couponDescriptionView;

    private TextViewFontExt promocodeView;
    private TextViewFontExt dateView;

    private ImageView barcodeView;

    private View headerView;
    private View colorView;
    private TextViewFontExt copyButton;
    private CardView cardView;
    /**
     * Promocode from the latest showCoupon call, null until one arrives; the copy and email
     * actions both read it.
     */
    private String promocode;

    private void onCatalogButtonClick(View view) {
        openAppReviewOrCatalog();
    }

    private void onSendCodeButtonClick(View view) {
        sendCodeByEmail();
    }

    private void onCopyButtonClick(View view) {
        copyPromocode();
    }

    /**
     * Creates the fragment eagerly with the given arguments, and the returned screen hands back
     * that same instance on every getFragment call. The bundle should carry the coupon id under
     * "id", which onCreate reads.
     */
    public static SupportAppScreen newScreen(Bundle bundle) {
        final CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void showCouponSent() {
        // Confirms that the presenter reported a sent email; both listener callbacks are empty, so
        // the dialog has no follow-up action.
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.cupon_send), "ok",
                null, new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int choiceId) {

                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    /**
     * Opens an email prompt prefilled with the presenter's user email, which is an empty string
     * when there is no user. Confirming sends the current promocode to whatever address was typed;
     * cancelling does nothing.
     */
    public void sendCodeByEmail() {
        ShopUiUtils.showEmailInputDialog(getContext(), null,
                getString(R.string.send_email),
                presenter.getUserEmail(),
                new ShopUiUtils.TextInputCallback() {
                    @Override
                    public void onConfirmed(String text) {
                        presenter.sendCouponEmail(promocode, text);
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
    }

    /**
     * The review prompt appears only when preferences report a stored app version, and choosing to
     * review saves the version and opens the store page. Navigation does not wait for the dialog:
     * showCart, showHome and the catalog event on the inherited bus all run at once in either
     * case.
     */
    public void openAppReviewOrCatalog() {
        Context context = getContext();
        if (preferencesHelper.isAppVersionStored()) {
            ShopUiUtils.showAlertDialog(context,
                    getString(R.string.post_app_review_title),
                    getString(R.string.post_app_review_message),
                    getString(R.string.post_review_app),
                    getString(R.string.not_now),
                    new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int choiceId) {
                            preferencesHelper.saveAppVersion();
                            ShopUiUtils.openAppInStore(context);
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        }

        mainNavigator.showCart();
        mainNavigator.showHome();

        bus.post(new ShowCatalogEvent());
    }

    @Override
    public void showCoupon(DobrolapCoupon coupon) {
        // Kept so that copy and email act on the code shown on screen.
        promocode = coupon.getPersonalOffer().getPromocode();

        // The card is made visible only here, once coupon data has arrived.
        cardView.setVisibility(View.VISIBLE);

        titleView.setText(coupon.getText().getTitle());
        descriptionView.setText(coupon.getText().getDescription());

        titleUseView.setText(coupon.getText().getTitleUse());
        descriptionUseView.setText(coupon.getText().getDescriptionUse());

        couponTitleView.setText(coupon.getPersonalOffer().getDiscount());
        couponDescriptionView.setText(coupon.getPersonalOffer().getText());
        dateView.setText(coupon.getPersonalOffer().getDate_active());
        promocodeView.setText(coupon.getPersonalOffer().getPromocode());

        // Styling uses the same type-two drawables and white button text for every coupon,
        // whatever its content.
        colorView.setBackgroundResource(R.drawable.personal_offers_type_two);
        headerView.setBackgroundResource(R.drawable.personal_offers_type_two);
        copyButton.setBackgroundResource(R.drawable.btn_type_two);
        copyButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_));

        // The barcode size comes from dimension resources cast to int pixels, which drops the
        // fraction. Any exception from building or setting the image is printed and swallowed, so
        // the text already filled above stays on screen.
        try {
            barcodeView.setImageBitmap(ShopUiUtils.createBarcode(coupon.getPersonalOffer().getPromocode(),
                    (int) getContext().getResources().getDimension(R.dimen.barCodeWidthHome), (int) barcodeView.getContext().getResources().getDimension(R.dimen.barCodeHeightHome)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newScreen. If no bundle was set, getArguments returns null and this
        // line throws; if the key is missing, couponId is null.
        couponId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Attached on every onCreateView, even when the cached root is reused; onDestroyView pairs
        // it with destroy.
        presenter.attachView(this, null);

        if (rootView == null) {
            // Inflated with no parent, so the inflater does not apply the layout root's layout
            // parameters.
            rootView = inflater.inflate(R.layout.dobrolap_coupon_frg, null);

            titleView = rootView.findViewById(R.id.txtTitle);
            descriptionView = rootView.findViewById(R.id.description);

            titleUseView = rootView.findViewById(R.id.txtTitleUse);
            descriptionUseView = rootView.findViewById(R.id.descriptionUse);

            couponTitleView = rootView.findViewById(R.id.txtTitleCoupon);
            couponDescriptionView = rootView.findViewById(R.id.txtDescription);

            promocodeView = rootView.findViewById(R.id.txtPromocode);

            dateView = rootView.findViewById(R.id.txtdate);
            barcodeView = rootView.findViewById(R.id.imgBonusBar);

            headerView = rootView.findViewById(R.id.headerView);
            colorView = rootView.findViewById(R.id.colorView);

            copyButton = rootView.findViewById(R.id.btnCopy);

            cardView = rootView.findViewById(R.id.cardView);

            TextView catalogButton = rootView.findViewById(R.id.btnToCatalog);
            TextView sendCodeButton = rootView.findViewById(R.id.btnSendCode);
            // Each listener goes through a private handler that forwards to the matching public
            // action method.
            catalogButton.setOnClickListener(view -> onCatalogButtonClick(view));
            sendCodeButton.setOnClickListener(view -> onSendCodeButtonClick(view));
            copyButton.setOnClickListener(view -> onCopyButtonClick(view));
            findTitleView(rootView).setText(R.string.ticket_title);
            // The coupon is requested only on the first inflation; a reused root view keeps
            // showing the earlier coupon without reloading it.
            presenter.loadCoupon(couponId);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter each time the view goes away; the next onCreateView attaches it
        // again.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the footer every time the screen resumes.
        setFooterVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the back bar once the view exists.
        getActionbar().showBackBar(false);
    }

    @Override
    public boolean onBackPressed() {
        // Reports true for every back press, whatever the screen's state.
        return true;
    }

    public void copyPromocode() {
        // The clipboard service comes from the hosting activity, and the clip is plain text
        // labelled "text". If no coupon has been shown yet, promocode is still null when it is
        // copied.
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", promocode);
        clipboard.setPrimaryClip(clip);
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.number_copy), "ok",
                null, null);
    }
}
