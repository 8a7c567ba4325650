/*
 * Shows the gifts of one Offer in a list and lets the user choose how many of each to take within
 * the offer's total. The Offer arrives serialized in the arguments, and the same object goes to
 * both the adapter and the injected presenter. After each cart update the presenter rewrites the
 * selected gifts and calls updateItem, which rebinds that row from the shared Offer. The root view
 * is inflated once and reused when the view is recreated, while the presenter is attached in
 * onCreateView and destroyed in onDestroyView.
 */
package app.cart.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GiftSelectAdapter;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class GiftSelectFragment extends BaseFragment implements GiftSelectAdapter.GiftChooseListener, GiftSelectView {

    @Inject
    GiftSelectPresenter presenter;

    /**
     * Shared with the adapter and presenter, so changes made by the presenter show on the next row
     * rebind.
     */
    Offer offer;
    private GiftSelectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Cached so a recreated view reuses the same hierarchy and adapter; see onCreateView.
     */
    private View rootView;

    public GiftSelectFragment() {
        // Required empty public constructor
    }

    private void setupViews() {
        TextViewFontExt tv = rootView.findViewById(R.id.txtWhiteTitle);
        tv.setText(getTitle());

        recyclerView = rootView.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GiftSelectAdapter(offer, this);
        recyclerView.setAdapter(adapter);
    }

    public static SupportAppScreen newInstance(Bundle args) {
        final GiftSelectFragment fragment = new GiftSelectFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void onChooseGift(ProductSimple productSimple, int adapterPosition) {
        if (offer.getAllSelected() < offer.getCount()) {
            ShopUiUtils.showQuantityPicker(getContext(), 0, offer.getCount() - offer.getAllSelected() + offer.getSelectedCount(productSimple), offer.getSelectedCount(productSimple), new ShopUiUtils.QuantityListener() {
                @Override
                public void onQuantitySelected(int quantity) {
                    presenter.addGift(productSimple, quantity, adapterPosition);
                }
            });
        } else if ((offer.getAllSelected() == offer.getCount()) && (offer.getSelectedCount(productSimple) != 0)) {
                ShopUiUtils.showQuantityPicker(getContext(), 0, offer.getCount() - offer.getAllSelected() + offer.getSelectedCount(productSimple), offer.getSelectedCount(productSimple), new ShopUiUtils.QuantityListener() {
                    @Override
                    public void onQuantitySelected(int quantity) {
                        presenter.addGift(productSimple, quantity, adapterPosition);
                    }
                });

        } else {
            ShopUiUtils.showAlertDialog(getContext(), getString(R.string.error), String.format(getString(R.string.over_max_count), offer.getCount()), "OK", null, null);
        }
    }


    protected String getTitle() {
        return getString(R.string.choose_a_gift);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before the presenter is used below.
        LapyApplication.Companion.getInstance().createComponent("main", "gift_select_frg").inject(this);
        // The offer reaches the presenter before any view exists, so addGift can rely on it.
        offer = (Offer) getArguments().getSerializable("offer");
        presenter.setOffer(offer);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and only on the first call; later calls return the cached
        // hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.gift_select_frg, null);
            setupViews();
        }
        // Attached on every view creation, matching destroy in onDestroyView.
        presenter.attachView(this,null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }
}
