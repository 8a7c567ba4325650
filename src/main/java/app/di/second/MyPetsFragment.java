/*
 * Builds the pets screen. On every view creation it attaches the presenter, which loads pets and
 * pet categories and then calls showPetsAndCategories. That method rebuilds the whole list from
 * inflated layouts: one row per pet, one block per parasite protection and one row per remedy. The
 * categories from that call are kept and passed to the add-pet and edit-pet screens. Clicks either
 * navigate through the router with a Bundle of arguments or call back into the presenter. An info
 * card overlay hides the footer while it is shown, and cart updates trigger a full reload so the
 * cart buttons are recomputed.
 */
package app.di.second;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ParasiteProtection;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.Remedy;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import app.catalog3.CatalogFragment;

import app.catalog4.CatalogPetFragment;

import app.injection.misc.ProductCardFragment;

import app.mvp.AuthInjectedFragment;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

import app.ui.protection.AddProtectionPetFragment;

import addpet.AddPetFragment;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class MyPetsFragment extends AuthInjectedFragment implements PetListView {

    /**
     * Package-private rather than private so that MyPetsFragmentInjector can assign it directly;
     * the same holds for analyticsHelper and cartTool.
     */
    @Inject
    PetListContract presenter;
    @Inject
    AnalyticsManager analyticsHelper;
    @Inject
    CartTool cartTool;
    TextViewFontExt addPet;
    LinearLayout noPets;
    ViewGroup petsContainer;
    View rootView;
    /**
     * Holds the categories from the last showPetsAndCategories call. It is null until the first
     * list arrives, and whatever it holds is put into the bundles for the add-pet and edit
     * screens.
     */
    List<PetsCategory> petsCategories;
    ImageView closeInfo;
    /**
     * Overlay opened from a remedy's info icon; while it is visible the footer is hidden, and both
     * close controls hide it again and restore the footer.
     */
    View infoCard;
    View closeInfoView;
    View cardInfo;
    TextViewFontExt txtInfo;

    /**
     * Every listener is set on a field bound in onCreateView, so this must run after those
     * findViewById calls.
     */
    private void setListeners() {
        closeInfo.setOnClickListener(this::hideInfoCard);

        closeInfoView.setOnClickListener(this::hideInfoCardFromButton);

        cardInfo.setOnClickListener(MyPetsFragment::onCardInfoClick);

        addPet.setOnClickListener(this::onAddPetClick);
    }

    // Swallows clicks on the info card itself
    private static void onCardInfoClick(View v) {

    }

    private void hideInfoCard(View v) {
        infoCard.setVisibility(View.GONE);
        setFooterVisible(true);
    }

    private void hideInfoCardFromButton(View v) {
        infoCard.setVisibility(View.GONE);
        setFooterVisible(true);
    }

    private void onAddPetClick(View v) {
        openAddPetScreen();
    }

    /**
     * Passed to setupAddPetBar as a Kotlin function reference, which is why it has a Unit return
     * type; the action bar button then opens the same screen as the in-list addPet button.
     */
    private Unit retryAddPet() {
        openAddPetScreen();
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound only once per fragment instance and reused when the
        // view is recreated, so the listeners and the title are also set only on that first pass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_my_pets_frg, null);

            petsContainer = rootView.findViewById(R.id.petsContainer);

            noPets = rootView.findViewById(R.id.no_pets);
            addPet = rootView.findViewById(R.id.addPet);
            closeInfo = rootView.findViewById(R.id.imgCloseInfo);
            infoCard = rootView.findViewById(R.id.infoCard);
            closeInfoView = rootView.findViewById(R.id.closeInfoView);
            cardInfo = rootView.findViewById(R.id.cardInfo);
            txtInfo = rootView.findViewById(R.id.infoText);
            setListeners();

            findTitleView(rootView).setText(R.string.my_pets);
        }
        // This runs on every call, including when the cached view is reused. The presenter's
        // attachView starts a new load of pets and categories, so coming back to this screen
        // refreshes the list.
        presenter.attachView(this, null);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActionbar().setupAddPetBar(this::retryAddPet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView in onCreateView, which attaches again on the next view
        // creation.
        presenter.destroy();
    }

    @Override
    public void updateFavorite(String productId, boolean isFavorite) {

    }

    @Override
    public void showFavoriteProgress(String productId, boolean isFavorite) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showPetsAndCategories(List<Pet> pets, List<PetsCategory> petsCategories) {

        // Stored for openAddPetScreen and the edit flows. It is also captured by the dialogs built
        // below, which read the field when they are clicked.
        this.petsCategories = petsCategories;

        // Shown for both a null and an empty pets list.
        if (ShopUiUtils.isNullOrEmpty(pets)) {
            noPets.setVisibility(View.VISIBLE);
        } else {
            noPets.setVisibility(View.GONE);
        }

        // Every call rebuilds the list from scratch, so the old rows are removed first; with a
        // null list the container stays empty and only the no-pets view remains.
        petsContainer.removeAllViews();
        if (pets == null) {
            return;
        }
        for (Pet pet : pets) {
            View view = View.inflate(getContext(), R.layout.new_my_pets_listitem, null);
            TextViewFontExt titleView = view.findViewById(R.id.txtName);
            TextViewFontExt breedView = view.findViewById(R.id.txtBreed);
            TextViewFontExt ageView = view.findViewById(R.id.txtAge);
            TextViewFontExt sizeView = view.findViewById(R.id.txtSize);
            ImageView petView = view.findViewById(R.id.imgPet);
            ViewGroup parasitesContainer = view.findViewById(R.id.parasitesContainer);
            CardView cardView = view.findViewById(R.id.cardView);
            TextViewFontExt txtNoPhoto = view.findViewById(R.id.txtNotPhoto);
            View imgNext = view.findViewById(R.id.imgNext);

            imgNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The negative choice asks the presenter to handle this pet (showPetDetails,
                    // which re-requests and then reloads the list). The positive choice opens
                    // AddPetFragment with this pet and the current categories.
                    ShopUiUtils.showAlertDialog(getContext(), null,
                            getString(R.string.choose_action_),
                            getString(R.string.edit),
                            getString(R.string.delete_profile), new ShopUiUtils.ChoiceListener() {
                                @Override
                                public void onNegativeChosen() {
                                    presenter.showPetDetails(pet);
                                }

                                @Override
                                public void onPositiveChosen(int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("pet", pet);
                                    bundle.putSerializable("petsCategories", (Serializable) petsCategories);
                                    getRouter().navigateTo(AddPetFragment.newInstance(bundle));
                                }
                            });


                }
            });

            titleView.setText(pet.getName());
            // A breed id takes priority and is resolved to a title through the categories list;
            // the free-text breed is used only when there is no id. If neither is set, the
            // layout's default text stays.
            if (!TextUtils.isEmpty(pet.getBreedId())) {
                breedView.setText(ShopUiUtils.findBreedTitle(petsCategories, pet.getBreedId()));
            } else if (!TextUtils.isEmpty(pet.getBreedOther())) {
                breedView.setText(pet.getBreedOther());
            }


            if (!TextUtils.isEmpty(pet.getAgeString())) {
                ageView.setVisibility(View.VISIBLE);
                // The age resource is a format string; the pet's age text fills its %s
                // placeholder.
                ageView.setText(String.format(ageView.getContext().getResources().getString(R.string.age), pet.getAgeString()));
            } else
                ageView.setVisibility(View.GONE);

            // Card elevation is set to zero on API 21 and lower, and left unchanged on newer
            // versions.
            if (Build.VERSION.SDK_INT <= 21) cardView.setCardElevation(0f);

            if (pet.getPhoto() != null)
                Picasso.get().load(pet.getPhoto().getSrc()).placeholder(R.drawable.orange_oval).into(petView);
            else
                Picasso.get().load("null").placeholder(R.drawable.orange_oval).into(petView);

            // The no-photo label shows exactly when the pet has no photo object.
            txtNoPhoto.setVisibility(pet.getPhoto() != null ? View.GONE : View.VISIBLE);

            // Only the container's visibility depends on need_protection; the protection blocks
            // below are built and added either way.
            parasitesContainer.setVisibility(pet.getNeed_protection() ? View.VISIBLE : View.GONE);

            // The size line is set only when getFullTalreTra is present; otherwise it keeps the
            // layout's text.
            if (pet.getFullTalreTra() != null) {
                sizeView.setText(String.format("%s %s", sizeView.getContext().getString(R.string.size), pet.getFullTalreTra().getTalreTra().getTitle()));
            }

            // Each protection gets its own inflated block with a title, an icon, an add-goods
            // button and its remedy rows.
            if (!ShopUiUtils.isNullOrEmpty(pet.getProtections())) {
                for (final ParasiteProtection p : pet.getProtections()) {
                    View parasiteView = View.inflate(getContext(), R.layout.parasite_item, null);
                    TextViewFontExt txtTitle = parasiteView.findViewById(R.id.txtTitle);
                    ImageView imgParasite = parasiteView.findViewById(R.id.imgParasite);
                    TextView txtNoGoods = parasiteView.findViewById(R.id.no_googs_text);
                    TextView btnAddGood = parasiteView.findViewById(R.id.btnAddGoods);
                    ViewGroup goodsContainer = parasiteView.findViewById(R.id.goodsContainer);

                    btnAddGood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If something was bought before, the user chooses between the
                            // catalogue and earlier purchases, and the choice only changes the
                            // bought_earlier flag (negative choice true, positive false). Without
                            // earlier purchases it goes straight to the catalogue with false.
                            if (p.getHas_bought()) {
                                ShopUiUtils.showAlertDialog(getContext(), null,
                                        "Добавить товар",
                                        "Из каталога",
                                        "Из ранее купленных", new ShopUiUtils.ChoiceListener() {
                                            @Override
                                            public void onNegativeChosen() {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("categoryId", p.getCategory_id());
                                                bundle.putSerializable("pet", pet);
                                                bundle.putBoolean("bought_earlier", true);
                                                getRouter().navigateTo(CatalogPetFragment.newInstance(bundle));
                                            }

                                            @Override
                                            public void onPositiveChosen(int i) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("categoryId", p.getCategory_id());
                                                bundle.putSerializable("pet", pet);
                                                bundle.putBoolean("bought_earlier", false);
                                                getRouter().navigateTo(CatalogPetFragment.newInstance(bundle));
                                            }
                                        });
                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("categoryId", p.getCategory_id());
                                bundle.putSerializable("pet", pet);
                                bundle.putBoolean("bought_earlier", false);
                                getRouter().navigateTo(CatalogPetFragment.newInstance(bundle));
                            }
                        }
                    });

                    // Each remedy becomes a row showing a progress bar, its end date, the days
                    // left and a cart button.
                    if (!ShopUiUtils.isNullOrEmpty(p.getRemedies())) {

                        for (Remedy r : p.getRemedies()) {
                            View goodsView = View.inflate(getContext(), R.layout.parasite_good_item, null);
                            ImageView imgGood = goodsView.findViewById(R.id.imgGood);
                            TextViewFontExt txtGoodName = goodsView.findViewById(R.id.txtGoodName);
                            TextViewFontExt protectionDate = goodsView.findViewById(R.id.protectionDate);
                            TextViewFontExt daysLeftTV = goodsView.findViewById(R.id.daysLeft);
                            TextViewFontExt reminderMessage = goodsView.findViewById(R.id.txtReminder);
                            TextViewFontExt toCart = goodsView.findViewById(R.id.btnToCart);
                            ImageView edit = goodsView.findViewById(R.id.imgEdit);
                            ImageView info = goodsView.findViewById(R.id.imgInfo);
                            View imgInfoContainer = goodsView.findViewById(R.id.imgInfoContainer);
                            View item = goodsView.findViewById(R.id.item);
                            ProgressBar horizontalProgress = goodsView.findViewById(R.id.horizontalProgress);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("product", r.getProductSimple());
                                    getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));

                                }
                            });

                            // The state depends on percent_left: 0 gives the orange state, 1 to 30
                            // gives yellow, and above 30 gives green. For example, 30 is yellow
                            // and 31 is green. A negative value matches no branch and leaves the
                            // layout defaults.
                            if (r.getPercent_left() == 0) {
                                horizontalProgress.setProgressDrawable(getContext().getDrawable(R.drawable.protection_progress_orange));
                                // Set to 1 rather than 0, so the orange bar at zero percent still
                                // shows a sliver.
                                horizontalProgress.setProgress(1);
                                reminderMessage.setVisibility(View.VISIBLE);
                                reminderMessage.setText(R.string.time_to_rework);
                                toCart.setVisibility(View.VISIBLE);
                                info.setImageResource(R.drawable.ic_info_orange);
                            } else if (r.getPercent_left() > 0 && r.getPercent_left() <= 30) {
                                horizontalProgress.setProgressDrawable(getContext().getDrawable(R.drawable.protection_progress_yellow));
                                horizontalProgress.setProgress(r.getPercent_left());
                                reminderMessage.setVisibility(View.VISIBLE);
                                reminderMessage.setText(R.string.time_to_rework_);
                                toCart.setVisibility(View.VISIBLE);
                                info.setImageResource(R.drawable.ic_info_yellow);

                            } else if (r.getPercent_left() > 30) {
                                horizontalProgress.setProgressDrawable(getContext().getDrawable(R.drawable.protection_progress_green));
                                horizontalProgress.setProgress(r.getPercent_left());
                                // In the green state the info icon, the reminder and the cart
                                // button are all hidden, so only the orange and yellow states
                                // offer the info card and the cart action.
                                imgInfoContainer.setVisibility(View.INVISIBLE);
                                reminderMessage.setVisibility(View.INVISIBLE);
                                toCart.setVisibility(View.GONE);
                            }

                            imgInfoContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the shared overlay and hides the footer; the text
                                    // differs only for a remedy that is fully used up (percent 0).
                                    infoCard.setVisibility(View.VISIBLE);
                                    setFooterVisible(false);
                                    if (r.getPercent_left() == 0) {
                                        txtInfo.setText(R.string.protection_info_text_);
                                    } else txtInfo.setText(R.string.protection_info_text);
                                }
                            });

                            toCart.setOnClickListener((v) -> addRemedyToCart(r, p, v));

                            edit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The negative choice calls presenter.showError with the
                                    // remedy id, which fetches pets by that id and redraws the
                                    // list. The positive choice opens AddProtectionPetFragment in
                                    // edit mode with the remedy, its protection's category and the
                                    // pet.
                                    ShopUiUtils.showAlertDialog(getContext(), null,
                                            getString(R.string.choose_action_),
                                            getString(R.string.edit),
                                            getString(R.string.delete), new ShopUiUtils.ChoiceListener() {
                                                @Override
                                                public void onNegativeChosen() {
                                                    presenter.showError(r.getId());
                                                }

                                                @Override
                                                public void onPositiveChosen(int i) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("remedy", r);
                                                    bundle.putBoolean("isEdit", true);
                                                    bundle.putBoolean("isEarlier", p.getHas_bought());
                                                    bundle.putString("categoryId", p.getCategory_id());
                                                    bundle.putSerializable("pet", pet);
                                                    getRouter().navigateTo(AddProtectionPetFragment.newInstance(bundle));
                                                }
                                            });

                                }
                            });

                            // The brand name is bold and followed by the title. Html.fromHtml
                            // parses the result, so markup inside either value is also
                            // interpreted.
                            txtGoodName.setText(Html.fromHtml(String.format("<font><b>%s</b></font> %s", r.getProductSimple().getBrand_name(), r.getProductSimple().getTitle())));

                            // The cart state is read once, while the row is built; onCartUpdated
                            // reloads the whole list so that this value is fresh again.
                            boolean buttonState = cartTool.isInCartById(r.getProductSimple().getId());

                            // An unavailable product keeps the default button look and only
                            // relabels it; addRemedyToCart then sends the user to the catalogue
                            // instead of opening the cart dialog.
                            if (r.getProductSimple().getAvailable()) {
                                toCart.setText(buttonState ? R.string.in_cart : R.string.to_cart);
                                toCart.setCompoundDrawablesWithIntrinsicBounds(buttonState ? R.drawable.ic_cart_simple : 0, 0, 0, 0);
                                toCart.setBackgroundResource(buttonState ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);
                            } else {
                                toCart.setText(R.string.to_catalog);
                            }
                            protectionDate.setText(r.getDate_end());
                            daysLeftTV.setText(String.format("%s дн", r.getDays_left()));
                            Picasso.get().load(r.getProductSimple().getPicture()).placeholder(R.drawable.placeholder).into(imgGood);

                            goodsContainer.addView(goodsView);
                        }

                    }

                    // Only the ids "fleas" and "helminths" get a title and icon here. Each gets a
                    // gray icon and the no-goods text when it has no remedies. Any other id keeps
                    // the layout defaults.
                    if (p.getId().equals("fleas")) {
                        txtTitle.setText(R.string.protection_flease);

                        if (ShopUiUtils.isNullOrEmpty(p.getRemedies())) {
                            imgParasite.setImageResource(R.drawable.ic_flease_gray);
                            txtNoGoods.setVisibility(View.VISIBLE);
                        } else {
                            imgParasite.setImageResource(R.drawable.ic_flease_);
                            txtNoGoods.setVisibility(View.GONE);
                        }

                    } else if (p.getId().equals("helminths")) {
                        txtTitle.setText(R.string.protection_helminth);

                        if (ShopUiUtils.isNullOrEmpty(p.getRemedies())) {
                            imgParasite.setImageResource(R.drawable.ic_helminth_gray);
                            txtNoGoods.setVisibility(View.VISIBLE);
                        } else {
                            imgParasite.setImageResource(R.drawable.ic_helminth_);
                            txtNoGoods.setVisibility(View.GONE);
                        }
                    }

                    parasitesContainer.addView(parasiteView);
                }
            }

            petsContainer.addView(view);
        }
    }

    /**
     * Available products open the add-to-cart dialog. The actual add goes through the presenter,
     * and cancel, submit and buy-now are only logged to analytics.
     */
    private void addRemedyToCart(Remedy remedy, ParasiteProtection p, View v) {

        if (remedy.getProductSimple().getAvailable()) {
            ShopUiUtils.showAddSimpleToCartDialog(remedy.getProductSimple(), getContext(), new ShopUiUtils.CartActionListener() {
                @Override
                public void cancel() {
                    analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
                }

                @Override
                public void onBeforeSubmit() {
                    analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
                }

                @Override
                public void onAddToCart(GoodsItem item) {
                    presenter.onAddToCart(item);
                }

                @Override
                public void onBuyNow(GoodsItem item) {

                    Bundle bundle = new Bundle();
                    // Quantity, id and actual price are all logged as strings.
                    bundle.putString("quantity", String.valueOf(item.getQty()));
                    bundle.putString("id_goods", item.getProduct().getId());
                    bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
                    analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle);
                }
            });

        } else {
            // The protection's category_id must parse as a decimal long, or Long.parseLong throws
            // NumberFormatException.
            getRouter().navigateTo(CatalogFragment.Companion.createScreen(Long.parseLong(p.getCategory_id()), p.getCategory_name()));
        }
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when the pets response or its data is null, so here it shows
        // the no-pets view.
        noPets.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment is created once, when newScreen is called; every getFragment call on the
     * returned screen hands back that same instance.
     */
    public static SupportAppScreen newScreen() {
        final MyPetsFragment fr = new MyPetsFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fr;
            }
        };
    }

    public void openAddPetScreen() {
        Bundle bundle = new Bundle();
        // Before the first list arrives, petsCategories is still null, and that null is what goes
        // into the bundle.
        bundle.putSerializable("petsCategories", (Serializable) petsCategories);
        getRouter().navigateTo(AddPetFragment.newInstance(bundle));
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through the router and returns true, so the back press counts as handled here.
        getRouter().exit();
        return true;
    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        // Reloads pets and categories so that every cart button's in-cart state is rebuilt from
        // cartTool.
        presenter.showNoPets();
    }
}
