/*
 * Profile screen: it binds a layout, attaches the injected ProfilePresenter and then draws
 * whatever the presenter pushes through the ProfileView methods, such as name and bonus balance,
 * city, address, segment icons, row visibility and a list of recommended products. Taps on rows
 * navigate through the router, start an activity or call into the presenter, and taps inside the
 * product list come back through ProductListAdapter callbacks. Cart and wishlist actions and each
 * view creation also send events through AnalyticsManager. The presenter is resumed in onResume
 * and destroyed in onDestroyView, so the screen is drawn again each time it returns to the front.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapters.ProductListAdapter;
import app.auth.AuthFragment;
import app.seldenex.SeldeNexFragment;
import app.chances.ChancesFragment;
import app.databinding.ProfileFragmentBinding;
import app.di.second.MyPetsFragment;
import app.injection.misc.ProductCardFragment;
import app.mvp.BonusMenuFragment;
import app.profile2.EditInfoFragment;
import app.stamps.StampsFragment;
import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.profile.CoFragment;
import app.ui.profile.DeliveryAddressFragment;
import app.ui.screens.PersonalOffersFragment;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Segment;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;

import javax.inject.Inject;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import news.webpage.NewsWebFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import ui.profile.electronic.ElectronicChecksFragment;
import ui.profile.electronic.VerificationEmailFragment;

public class ProfileFragment extends BonusMenuFragment implements ProfileView, ShopUiUtils.CartActionListener {

    @Inject AnalyticsManager analyticsHelper;

    /**
     * Attached in onCreateView with this fragment as its view, resumed in onResume and destroyed
     * in onDestroyView.
     */
    @Inject ProfilePresenter presenter;

    /**
     * Used only to hand to ProductListAdapter.
     */
    @Inject CartTool cartTool;

    private ProfileFragmentBinding binding;
    /**
     * Null until showFavorites runs, which may never happen when signed out or when there are no
     * recommendations, so every use checks for null.
     */
    private ProductListAdapter adapter;

    /**
     * The click handlers from here to onSettingsClick are bound in onCreateView, and each only
     * forwards to a presenter or navigation method.
     */
    private void onGameClick(View view) {
        presenter.openGame();
    }

    private void onProfileDataClick(View view) {
        onEditProfileClick();
    }

    private void onBonusLinkClick(View view) {
        getRouter6().navigateTo(DeliveryAddressFragment.newScreen(new Bundle()));
    }

    private void onSubscriptionsClick(View view) {
        getRouter6().navigateTo(ChancesFragment.Companion.createScreen());
    }

    private void onAddressClick(View view) {
        openAddressList();
    }

    private void onSeldeNexClick(View view) {
        openSeldeNex();
    }

    private void onLoyaltyClick(View view) {
        openLoyalty();
    }

    private void onSubscriptionsListClick(View view) {
        openSubscriptions();
    }

    private void onOrderHistoryClick(View view) {
        openOrderHistory();
    }

    private void onFaqClick(View view) {
        openFaq();
    }

    private void onCitySelectClick(View view) {
        openCitySelect();
    }

    private void onSettingsClick(View view) {
        openSettings();
    }

    /**
     * This handler and the next two are handed to ProductListAdapter as lambdas and return null as
     * their Unit result.
     */
    private Unit onFavoriteAddToCart(ProductSimple product) {
        addToCart(product);
        return null;
    }

    private Unit onProductClick(ProductSimple product) {
        openProductDetails(product);
        return null;
    }

    /**
     * The add_click wishlist event is sent only when the product is not yet a favorite, that is,
     * when the tap adds it; the presenter gets the current flag, not a flipped one.
     */
    private Unit onFavoriteToggle(ProductSimple product) {
        if (!product.getIs_favorite()) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("screen_type", "profile");
            props.put("placement_type", "retail_rocket");
            props.put("action", "add_click");
            props.put("product_id", product.getId());

            analyticsHelper.trackDorsalinEvent(props, "add_to_wishlist");
        }

        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * The screen holds one fragment made up front and returns that same instance on every
     * getFragment call.
     */
    public static SupportAppScreen getScreen() {
        ProfileFragment fragment = new ProfileFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void openSubscriptions() {
        getRouter6().navigateTo(CoFragment.newScreen());
    }

    /**
     * The bonus block is settingsRow, whose tap opens the ChancesFragment screen; the stamps block
     * below is footerRow, whose tap opens StampsFragment.
     */
    @Override
    public void setBonusBlockVisible(boolean visible) {
        binding.settingsRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStampsVisible(boolean visible) {
        binding.footerRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancel() {

    }

    /**
     * Redraws the recommendation list so the items show the changed cart.
     */
    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void openCitySelect() {
        startActivity(new Intent(getContext(), CitySelectActivity.class));
    }

    public void openAddressList() {
        getRouter6().navigateTo(EditInfoFragment.ScreenFactory.createScreen());
    }

    /**
     * The address is written into emailText; null shows the no_addresses string.
     */
    @Override
    public void showAddress(Address address) {
        if (address != null) {
            binding.emailText.setText(address.getFormattedAddress());
        } else {
            binding.emailText.setText(R.string.no_addresses);
        }
    }

    /**
     * A success wishlist event is sent only when the product became a favorite; the adapter is
     * updated either way.
     */
    @Override
    public void updateFavorite(String productId, boolean isFavorite) {
        if (isFavorite) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("screen_type", "profile");
            props.put("action", "success");
            props.put("placement_type", "retail_rocket");
            props.put("product_id", productId);
            analyticsHelper.trackDorsalinEvent(props, "add_to_wishlist");
        }
        if (adapter != null) adapter.updateFavorite(productId, isFavorite);
    }

    /**
     * The game entry is aboutRow, whose tap calls presenter.openGame.
     */
    @Override
    public void setGameVisible(boolean visible) {
        binding.aboutRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCity(String city) {
        binding.addressText.setText(String.format(getString(R.string.your_city), city));
    }

    public void openProductDetails(ProductSimple product) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("product", product);

        getRouter6().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    public void openOrderHistory() {
        getRouter6().navigateTo(PersonalOffersFragment.createScreen());
    }

    public void openSettings() {
        getRouter6().navigateTo(AuthFragment.newInstance(new Bundle()));
    }

    /**
     * When signed out, nameText (which opens AuthFragment) is shown, bottomRow hidden and
     * phoneText set to the sign-in prompt; when signed in these are left for showUser to set. The
     * logout, delete and help rows show only when signed in.
     */
    @Override
    public void setAuthorized(boolean authorized) {
        if (!authorized) {
            binding.nameText.setVisibility(View.VISIBLE);
            binding.bottomRow.setVisibility(View.GONE);
            binding.phoneText.setText(R.string.auth_needed);
        }
        binding.logoutRow.setVisibility(authorized ? View.VISIBLE : View.GONE);
        binding.deleteRow.setVisibility(authorized ? View.VISIBLE : View.GONE);
        binding.helpRow.setVisibility(authorized ? View.VISIBLE : View.GONE);
    }

    /**
     * Not signed in starts LoginActivity; signed in with a card opens the SeldeNexFragment screen;
     * signed in without one starts SeldeNexActivity. isLoggedIn is checked first because the
     * presenter's contract makes hasSeldeNex depend on it.
     */
    public void openSeldeNex() {
        if (presenter.isLoggedIn()) {
            if (presenter.hasSeldeNex()) {
                getRouter6().navigateTo(SeldeNexFragment.Companion.createScreen());
            } else {
                startActivity(new Intent(getBaseActivity(), SeldeNexActivity.class));
            }
        } else {
            startActivity(new Intent(getBaseActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onBeforeSubmit() {

    }

    /**
     * The quantity dialog gets this fragment as listener, so a confirmed choice comes back in
     * onAddToCart; the add_click event is sent right away, before that choice.
     */
    public void addToCart(ProductSimple product) {
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);

        HashMap<String, Object> props = new HashMap<>();
        props.put("screen_type", "profile");
        props.put("placement_type", "retail_rocket");
        props.put("action", "add_click");
        props.put("product_id", product.getId());
        analyticsHelper.trackDorsalinEvent(props, "add_to_cart");
    }

    /**
     * profileHeader shows only for a caring owner. Each segment marked done sets cityText's color
     * and shows the icon for ids "1" to "4"; segments not done and other ids change nothing, and
     * no icon is hidden here. Example: [id "2" done, id "3" not done] shows bellIcon and leaves
     * giftIcon as it was.
     */
    @Override
    public void showSegments(boolean caringOwner, List<Segment> coSegments) {
        binding.profileHeader.setVisibility(caringOwner ? View.VISIBLE : View.GONE);

        for (Segment segment : coSegments) {
            if (segment.getDone()) {
                binding.cityText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_simple_dark));
            } else {
                continue;
            }

            switch (segment.getId()) {
                case "1":
                    binding.editIcon.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    binding.bellIcon.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    binding.giftIcon.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    binding.chevronIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Reached from helpRow, which setAuthorized shows only when signed in; with no email the
     * router opens the email verification screen, otherwise the electronic checks screen.
     */
    public void onEditProfileClick() {
        if (presenter.isEmailEmpty()) {
            getRouter6().navigateTo(VerificationEmailFragment.newScreen());
        } else {
            getRouter6().navigateTo(ElectronicChecksFragment.newScreen());
        }
    }

    public void openFaq() {
        getRouter6().navigateTo(MyPetsFragment.newScreen());
    }

    public void openLoyalty() {
        getRouter6().navigateTo(StampsFragment.Companion.createScreen());
    }

    /**
     * Each call builds a new adapter over the given list and replaces the one in the RecyclerView.
     */
    @Override
    public void showFavorites(List<ProductSimple> products) {
        binding.menuList.setVisibility(View.VISIBLE);
        this.adapter = new ProductListAdapter(products,
                (product) -> onFavoriteAddToCart(product),
                (product) -> onProductClick(product),
                (product) -> onFavoriteToggle(product),
                cartTool);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The URL travels to NewsWebFragment under the "url" bundle key.
     */
    @Override
    public void openUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        getRouter6().navigateTo(NewsWebFragment.createScreen(bundle));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFooterVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = ProfileFragmentBinding.inflate(inflater, container, false);

        // Attached before the listeners are set, with no saved state passed on.
        presenter.attachView(this, null);

        // Set click listeners
        binding.aboutRow.setOnClickListener(this::onGameClick);
        // These pairings are the only link between layout ids and actions; for example logoutRow
        // runs onFaqClick, which opens the MyPetsFragment screen, and deleteRow runs
        // onOrderHistoryClick, which opens PersonalOffersFragment.
        binding.helpRow.setOnClickListener(this::onProfileDataClick);
        binding.avatarImage.setOnClickListener(this::onAddressClick);
        binding.wishlistRow.setOnClickListener(this::onSeldeNexClick);
        binding.footerRow.setOnClickListener(this::onLoyaltyClick);
        binding.profileHeader.setOnClickListener(this::onSubscriptionsListClick);
        binding.deleteRow.setOnClickListener(this::onOrderHistoryClick);
        binding.logoutRow.setOnClickListener(this::onFaqClick);
        binding.notificationsRow.setOnClickListener(this::onCitySelectClick);
        binding.nameText.setOnClickListener(this::onSettingsClick);
        binding.ordersRow.setOnClickListener(this::onBonusLinkClick);
        binding.settingsRow.setOnClickListener(this::onSubscriptionsClick);

        // A screen_view event is sent every time the view is created, not once per fragment.
        String screenName = "";
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen_type", "profile");
        props.put("screen_name", screenName);
        analyticsHelper.trackDorsalinEvent(props, "screen_view");
        return binding.getRoot();
    }

    /**
     * The presenter is torn down together with the view, since it writes into this binding through
     * ProfileView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Each resume makes the presenter push fresh state from storage and start its server
     * refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * Called from the quantity dialog: it sends a quantity_select_click event and tags the item
     * with a DorsalinWrapper carrying the same screen, placement and product id before the item
     * goes to the presenter.
     */
    @Override
    public void onAddToCart(GoodsItem item) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen_type", "profile");
        props.put("placement_type", "retail_rocket");
        props.put("action", "quantity_select_click");
        props.put("product_id", item.getProduct().getId());
        analyticsHelper.trackDorsalinEvent(props, "add_to_cart");

        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("profile");
        dorsalinWrapper.setPlacement_type("retail_rocket");
        dorsalinWrapper.setProduct_id(item.getProduct().getId());
        item.dorsalinWrapper = dorsalinWrapper;

        presenter.onAddToCart(item);
    }

    @Override
    public void onBuyNow(GoodsItem item) {

    }

    /**
     * Updates the adapter the same way as updateFavorite, but sends no analytics.
     */
    @Override
    public void showFavoriteProgress(String productId, boolean isFavorite) {
        if (adapter != null) adapter.updateFavorite(productId, isFavorite);
    }

    @Override
    public void showProgress() {
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    /**
     * Surname then first name, joined by one space, go into countText; phoneText shows the card
     * balance through the bonuses_remaining_ format, or the get_card text when there is no card.
     */
    @Override
    public void showUser(User user) {
        binding.nameText.setVisibility(View.GONE);
        binding.bottomRow.setVisibility(View.VISIBLE);

        binding.countText.setText(String.format("%s %s", user.getLastname(), user.getFirstname()));

        if (user.getCard() != null) {
            binding.phoneText.setText(String.format(getString(R.string.bonuses_remaining_), user.getCard().getBalance()));
        } else {
            binding.phoneText.setText(R.string.get_card);
        }
    }
}
