/*
 * Screen that lists personal promo offers and lets the user copy a code or send it by email.
 * Dagger injects the presenter in onCreate. onCreateView then builds the list and attaches the
 * fragment as the presenter's view, and each onResume asks the presenter to show offers. The
 * presenter calls back into showOffers or showNoOffers. After a coupon is emailed, confirming the
 * success dialog reloads the offers.
 */
package app.ui.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PersonalOffersAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PersonalOfferWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class PersonalOffersFragment extends BaseFragment implements PersonalOffersView, PersonalOffersAdapter.OfferActionListener {
    /**
     * Both views are looked up in onCreateView and used by the presenter callbacks, so those
     * callbacks rely on the view having been created.
     */
    RecyclerView recyclerView;
    View noOffersView;
    /**
     * Created lazily on the first showOffers and reused for later lists.
     */
    PersonalOffersAdapter adapter;

    @Inject
    PersonalOffersPresenter presenter;

    public static SupportAppScreen createScreen() {
        // The screen always hands out the same fragment instance
        PersonalOffersFragment fragment = new PersonalOffersFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Tags the offers with types that cycle through 0, 1 and 2 in list order. For example, four
     * offers get types 0, 1, 2, 0. An empty list yields an empty result.
     */
    private List<PersonalOfferWrapper> wrapOffers(List<PersonalOffer> offers) {
        List<PersonalOfferWrapper> wrappers = new ArrayList<>();
        int type = 0;
        for (PersonalOffer personalOffer : offers) {
            PersonalOfferWrapper wraper = new PersonalOfferWrapper();
            wraper.personalOffer = personalOffer;
            wraper.type = type;
            type = type + 1;
            if (type == 3) {
                type = 0;
            }
            wrappers.add(wraper);
        }

        return wrappers;
    }

    @Override
    public void sendPromocode(String promocode) {
        // Opens an email input prefilled with the user's stored email. Confirming sends the
        // promocode to the typed address, and cancelling does nothing.
        ShopUiUtils.showEmailInputDialog(getContext(), null, getString(R.string.send_email), presenter.getUserEmail(), new ShopUiUtils.TextInputCallback() {
            @Override
            public void onConfirmed(String text) {
                presenter.sendCoupon(promocode, text);
            }

            @Override
            public void onCancelled() {

            }
        });

    }

    @Override
    public void showCouponSent() {
        // Pressing the positive button reloads the offer list from the server.
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.cupon_send), "ok", null, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int index) {
                presenter.loadOffers();
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Leaves the screen through the router and returns true.
        getRouter().exit();
        return true;
    }

    @Override
    public void showNoOffers() {
        // showOffers hides this view again when offers are shown.
        noOffersView.setVisibility(View.VISIBLE);
    }

    @Override
    public void copyPromocode(String code) {
        // Puts the code on the system clipboard under the label "text", then shows a confirmation
        // alert with no listener.
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", code);
        clipboard.setPrimaryClip(clip);
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.number_copy), "ok", null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, which the fragment lifecycle calls before onCreateView, so
        // the presenter is already set when onCreateView attaches to it.
        LapyApplication.Companion.getInstance()
                .createComponent("main", "personal_offers")
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned root is not attached to the container here.
        View rootView = inflater.inflate(R.layout.personal_offers_frg, null);
        recyclerView = rootView.findViewById(R.id.rv);
        noOffersView = rootView.findViewById(R.id.no_offers);

        TextViewFontExt title = findTitleView(rootView);
        title.setText(R.string.personal_offers);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);

        // Attached only after the list and the no-offers view are looked up, because presenter
        // callbacks use both.
        presenter.attachView(this, null);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view, since the presenter holds this fragment
        // as its view.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers either a fetch or a redisplay of offers each time the screen resumes.
        presenter.resume();
    }


    @Override
    public void showOffers(List<PersonalOffer> offers) {
        if (adapter == null) {
            adapter = new PersonalOffersAdapter(this);
        }
        // Wraps the offers so each one carries its cycling type, then sets the adapter on the
        // list.
        adapter.setItems(wrapOffers(offers));
        recyclerView.setAdapter(adapter);
        noOffersView.setVisibility(View.GONE);
    }
}
