/*
 * Shows the user's coupons in a list and lets the user apply one. The presenter is attached in
 * onCreateView and reloads offers on every resume, then sends them back through showCoupons.
 * Tapping a row opens a coupon dialog. Choosing to use a coupon sends its promocode to the
 * presenter, which answers with showCouponAccepted or showInvalidCoupon. Confirming an accepted
 * coupon posts a PersonalOfferEvent on the bus and leaves the screen.
 */
package app.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CouponListAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.PersonalOfferEvent;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PersonalOfferWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CouponsFragment extends InjectedFragment implements CouponsView, CouponListAdapter.CouponClickListener {
    @Inject
    CouponsPresenter presenter;

    CouponListAdapter adapter;
    private View rootView;
    private RecyclerView recyclerView;

    /**
     * The returned screen always hands back the one fragment instance created here, however many
     * times getFragment is called.
     */
    public static SupportAppScreen newScreen() {
        final Fragment fragment = new CouponsFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void onCouponClick(PersonalOffer offer) {
        // This only opens the dialog for the offer; nothing reaches the presenter from here.
        ShopUiUtils.showCouponDialog(getContext(), offer);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press counts as handled once the router has left this screen.
        getRouter6().exit();
        return true;
    }

    @Override
    public void showInvalidCoupon() {
        ShopUiUtils.showAlertDialog(getContext(),
                null,
                getString(R.string.coupon_not_applicable),
                "OK",
                null,
                new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Override
    public void onUseCoupon(PersonalOffer offer) {
        // Passes true as useNow; the presenter's response decides which of the two dialogs
        // follows.
        presenter.applyPromocode(offer.getPromocode(), true);
    }

    @Override
    public void showCouponAccepted(PersonalOffer offer) {
        String acceptText = getString(R.string.promocode_accepted, offer.getText());
        ShopUiUtils.showAlertDialog(getContext(),
                getString(R.string.сongratulations),
                acceptText,
                "OK",
                null,
                new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        // The event is posted only on the positive choice, and onBackPressed then
                        // leaves the screen; the negative choice does nothing.
                        bus.post(new PersonalOfferEvent(offer));
                        onBackPressed();
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creations, so inflation and layout manager setup
        // happen once per fragment instance, while attachView below runs on every onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coupons_frg, null);
            recyclerView = rootView.findViewById(R.id.rv);
            TextViewFontExt title = findTitleView(rootView);
            title.setText(R.string.my_coupons);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLinearLayoutManager);
        }
        presenter.attachView(this, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, and presenter.resume then starts a fresh load of
        // the offers.
        setFooterVisible(false);
        presenter.resume();
    }

    @Override
    public void showCoupons(List<PersonalOfferWrapper> offers) {
        // The adapter is created once and reused; each call replaces its items and sets it on the
        // list again.
        if (adapter == null) {
            adapter = new CouponListAdapter(this);
        }

        adapter.setItems(offers);
        recyclerView.setAdapter(adapter);
    }
}
