/*
 * Displays an order result screen filled from the first order passed in the fragment arguments
 * under "orderList". onCreate injects dependencies and reads the orders. onCreateView finds the
 * views and calls bindOrder, which sets texts and loads icons with Picasso. When the order's cart
 * parameters are active, bindOrder wires six icons to the coupon screen; otherwise it shows the
 * catalog block. The catalog button calls goToCatalog, which may first show a review dialog, then
 * replaces this screen with the cart and posts a ShowCatalogEvent.
 */
package ticket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import app.ui.common.PreferenceStorage;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import app.di.presentation.CouponFragment;

import app.cart.CartFragment;

public class TicketDobrolapFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    PreferenceStorage preferencesHelper;

    /**
     * Assigned in onCreateView and null before it runs.
     */
    TextViewFontExt title, orderTitle, description, titleThank, descriptionFirstThank, descriptionSecondThank,
            titleNow, descriptionNow;
    ImageView mainIcon, fantIcon1, fantIcon2, fantIcon3, fantIcon4, fantIcon5, fantIcon6;
    View iconContainer, toCatalogView;
    TextViewFontExt catalogButton;
    /**
     * Set in onCreate from the arguments; bindOrder and onClick read only index 0, so the list
     * must not be empty.
     */
    List<Order> orders;

    /**
     * Returns true on every back press and takes no other action.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Reads only orders.get(0), so an empty list throws IndexOutOfBoundsException. It must run
     * after the views are found in onCreateView, because every field it touches is assigned there.
     */
    private void bindOrder() {
        Order order = orders.get(0);
        title.setText(order.getCartParam().getText().getTitle());
        orderTitle.setText(order.getCartParam().getText().getTitleOrder());
        description.setText(order.getCartParam().getText().getDescription());
        titleThank.setText(order.getCartParam().getText().getTitleThank());
        descriptionFirstThank.setText(order.getCartParam().getText().getDescriptionFirstThank());
        descriptionSecondThank.setText(order.getCartParam().getText().getDescriptionSecondThank());
        titleNow.setText(order.getCartParam().getText().getTitleNow());
        descriptionNow.setText(order.getCartParam().getText().getDescriptionNow());
        Picasso.get().load(order.getCartParam().getIcon().getMainIcon()).placeholder(R.drawable.placeholder)
                .into(mainIcon);
        // getActiveDobrolap chooses between the icon block and the catalog prompt; in the else
        // branch no fant icon is loaded or given a click listener.
        if (order.getCartParam().getActiveDobrolap()) {
            // fantIcons needs at least six entries; indexes 0 to 5 map in order to img1 through
            // img6.
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(0)).placeholder(R.drawable.placeholder)
                    .into(fantIcon1);
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(1)).placeholder(R.drawable.placeholder)
                    .into(fantIcon2);
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(2)).placeholder(R.drawable.placeholder)
                    .into(fantIcon3);
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(3)).placeholder(R.drawable.placeholder)
                    .into(fantIcon4);
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(4)).placeholder(R.drawable.placeholder)
                    .into(fantIcon5);
            Picasso.get().load(order.getCartParam().getIcon().getFantIcons().get(5)).placeholder(R.drawable.placeholder)
                    .into(fantIcon6);
            // All six icons share this fragment's onClick, which opens the coupon for the first
            // order whichever icon is tapped.
            fantIcon1.setOnClickListener(this);
            fantIcon2.setOnClickListener(this);
            fantIcon3.setOnClickListener(this);
            fantIcon4.setOnClickListener(this);
            fantIcon5.setOnClickListener(this);
            fantIcon6.setOnClickListener(this);
        } else {
            iconContainer.setVisibility(View.GONE);
            titleNow.setVisibility(View.GONE);
            descriptionNow.setVisibility(View.GONE);
            toCatalogView.setVisibility(View.VISIBLE);
        }
        // Set after the if/else, so the catalog button works in both branches.
        catalogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCatalog();
            }
        });

    }

    /**
     * Creates the fragment at once and returns a screen that hands back that same instance on
     * every getFragment call; params must hold the serialized "orderList" that onCreate reads.
     */
    public static SupportAppScreen newScreen(Bundle params) {
        TicketDobrolapFragment fragment = new TicketDobrolapFragment();
        fragment.setArguments(params);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void onClick(View v) {
        Bundle couponParam = new Bundle();
        // The coupon screen receives the first order's id under the key "id".
        couponParam.putString("id", orders.get(0).getId());
        getRouter().navigateTo(CouponFragment.newScreen(couponParam));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the arguments are read, so preferencesHelper is set before any
        // view callback or goToCatalog runs.
        LapyApplication.Companion.getInstance().createComponent("main", "ticket_dobrolap").inject(this);
        // Unchecked cast of the serialized list; the fragment must be built through newScreen with
        // a Bundle, or getArguments() returns null here.
        orders = (List<Order>) getArguments().getSerializable("orderList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ticket_dobrolap_frg, null);

        title = view.findViewById(R.id.txtTitle);
        orderTitle = view.findViewById(R.id.txtOrderTitle);
        description = view.findViewById(R.id.txtDescription);
        titleThank = view.findViewById(R.id.txtTitleThank);
        descriptionFirstThank = view.findViewById(R.id.descriptionFirstThank);
        descriptionSecondThank = view.findViewById(R.id.descriptionSecondThank);
        titleNow = view.findViewById(R.id.txtTitleNow);
        descriptionNow = view.findViewById(R.id.descriptionNow);
        mainIcon = view.findViewById(R.id.mainIcon);
        fantIcon1 = view.findViewById(R.id.img1);
        fantIcon2 = view.findViewById(R.id.img2);
        fantIcon3 = view.findViewById(R.id.img3);
        fantIcon4 = view.findViewById(R.id.img4);
        fantIcon5 = view.findViewById(R.id.img5);
        fantIcon6 = view.findViewById(R.id.img6);
        iconContainer = view.findViewById(R.id.iconContainer);
        toCatalogView = view.findViewById(R.id.toCatalogView);
        catalogButton = view.findViewById(R.id.btnToCatalog);

        // The shared title view from BaseFragment gets the fixed ticket title, not text from the
        // order.
        findTitleView(view).setText(R.string.ticket_title);

        bindOrder();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, not only on first display.
        setFooterVisible(false);
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the back bar once the view exists, which matches onBackPressed consuming back
        // presses.
        this.getActionbar().showBackBar(false);
    }

    public void goToCatalog() {
        final Context context = getContext();
        // Ask for a store review before returning to the catalog
        if (preferencesHelper.isAppVersionStored()) {
            // Execution continues right after this call without waiting for a choice; the positive
            // choice saves the app version and then opens the store listing, and the negative
            // choice does nothing.
            ShopUiUtils.showAlertDialog(context, getString(R.string.post_app_review_title),
                    getString(R.string.post_app_review_message), getString(R.string.post_review_app),
                    getString(R.string.not_now), new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int which) {
                            preferencesHelper.saveAppVersion();
                            ShopUiUtils.openAppInStore(context);
                        }

                        @Override
                        public void onNegativeChosen() {
                        }
                    });
        }
        // replaceScreen swaps this screen for the cart, so going back does not return here; the
        // bus event and navigation refresh follow.
        getRouter().replaceScreen(CartFragment.newScreen());
        bus.post(new ShowCatalogEvent());
        getBaseActivity().refreshNavigation();
    }
}
