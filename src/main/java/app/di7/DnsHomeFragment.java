/*
 * Runs a home screen with a horizontal row of category cards, an expandable list for the selected
 * card, an address header, a map shortcut and an exit control. onCreateView inflates the layout
 * once, and initViews wires the clicks and asks the presenter for the root categories. The
 * presenter calls back into showCategoryCards; a card click goes to presenter.selectCategory,
 * which calls back into showCategories. Expanded and selected state lives in the isOpen and
 * isSelected flags of the shared Category objects, so it survives a re-render. The exit dialog
 * starts presenter.exitApp, whose request chain ends in closeScreen, and analytics events are
 * logged along the way.
 */
package app.di7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import app.catalog3.CatalogFragment;
import app.dns.map.DnsMapFragment;
import app.mvp.BonusMenuFragment;
import app.ui.common.AnalyticsManager;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class DnsHomeFragment extends BonusMenuFragment implements DnsHomeView {

    /**
     * Set by DnsHomeFragment_MembersInjector. It must be in place before onCreateView, because
     * initViews calls it straight away.
     */
    @Inject DnsHomePresenter presenter;
    @Inject AnalyticsManager analyticsHelper;
    /**
     * Row of category cards. showCategoryCards appends to it and finds each new card by its list
     * position, so it needs to be empty before that call.
     */
    ViewGroup categoriesView;
    /**
     * Top-level subcategory list for the selected card. It is cleared by showCategories and when
     * the selected card is tapped again.
     */
    ViewGroup categoriesContainer;
    View dnsContainer;
    View disableDeliveryMode;
    TextViewFontExt addressTitle;
    /**
     * Cached across view recreation, so the layout is inflated and initViews runs only once per
     * fragment instance.
     */
    private View rootView;

    /**
     * Cleared after the first showCategoryCards call, so only that call auto-selects a card.
     */
    boolean isFirstLoad = true;

    /**
     * Logs the first exit click and the popup display, then asks a yes/no question. "No" only
     * logs. "Yes" logs and starts presenter.exitApp.
     */
    private void showExitDialog() {

        HashMap<String, Object> analyticsArgs = new HashMap<>();
        analyticsArgs.put("screen_type", "main");
        analyticsArgs.put("screen_name", "");
        analyticsArgs.put("screen_classname", "DnsHomeFragment");
        analyticsArgs.put("action", "exit_first_click");

        analyticsHelper.trackDorsalinEvent(analyticsArgs, "express_delivery");

        HashMap<String, Object> analyticsPopUp = new HashMap<>();
        analyticsPopUp.put("screen_type", "main");
        analyticsPopUp.put("screen_name", "");
        analyticsPopUp.put("screen_classname", "DnsHomeFragment");
        analyticsPopUp.put("action", "exit_popup_shown");

        analyticsHelper.trackDorsalinEvent(analyticsPopUp, "express_delivery");

        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.choose_normal_delivery_),
                getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onNegativeChosen() {
                        HashMap<String, Object> analyticsArgs = new HashMap<>();
                        analyticsArgs.put("screen_type", "main");
                        analyticsArgs.put("screen_name", "");
                        analyticsArgs.put("screen_classname", "DnsHomeFragment");
                        analyticsArgs.put("action", "no_exit_popup");

                        analyticsHelper.trackDorsalinEvent(analyticsArgs, "express_delivery");
                    }

                    @Override
                    public void onPositiveChosen(int _position) {
                        HashMap<String, Object> analyticsArgs = new HashMap<>();
                        analyticsArgs.put("screen_type", "main");
                        analyticsArgs.put("screen_name", "");
                        analyticsArgs.put("screen_classname", "DnsHomeFragment");
                        analyticsArgs.put("action", "yes_exit_popup");

                        analyticsHelper.trackDorsalinEvent(analyticsArgs, "express_delivery");
                        // Only starts the asynchronous exit requests. The screen closes later,
                        // through closeScreen, and only if every step succeeds.
                        presenter.exitApp();
                    }
                });
    }

    /**
     * Renders, recursively, the children of the Category tagged on _parent into that row's own
     * subCategoriesContainer. The container is cleared first, so toggling rebuilds the list rather
     * than appending to it. A closed category hides the container and turns the arrow back. For
     * example, if A is open and its child B is open, A's container gets a row for B, and the
     * recursive call fills B's container as well.
     */
    private void populateSubcategories(List<Category> _categories, View _parent) {
        ViewGroup lContainer = (ViewGroup) _parent.findViewById(R.id.subCategoriesContainer);
        // Precondition: _parent already carries its Category as a tag. Callers set the tag before
        // they call this method.
        Category category = (Category)_parent.getTag();
        lContainer.removeAllViews();

        if(!category.isOpen){
            lContainer.setVisibility(View.GONE);
            // The arrow is animated on every call, so re-rendering an open row turns its arrow
            // from 0 to 180 degrees again.
            rotateArrow(_parent, false);
            return;
        }
        rotateArrow(_parent, true);
        for(final Category cc : _categories) {
            // Inflated without a parent; the row is attached explicitly a few lines below.
            View categoryItem = LayoutInflater.from(getContext()).inflate(R.layout.category_listitem, null);
            ((TextView)categoryItem.findViewById(R.id.txtTitle)).setText(cc.getTitle());

            ImageView arrow = categoryItem.findViewById(R.id.arrow);

            // Full accent tint and a down arrow mean the child has children of its own. A
            // half-transparent tint and a right arrow mark a leaf.
            arrow.setColorFilter(ContextCompat.getColor(getContext(),
                    presenter.hasSubcategories(cc) ? R.color.colorAccent : R.color.colorAccentHalfTransparent));

            arrow.setImageResource(presenter.hasSubcategories(cc) ? R.drawable.arrow_down : R.drawable.arrow_right);

            lContainer.addView(categoryItem);
            // The click listener reads this tag back rather than using cc directly.
            categoryItem.setTag(cc);

            // A row with children toggles isOpen and re-renders itself in place. A leaf row opens
            // the catalog screen.
            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _button) {
                    final Category clickedCategory = (Category) _button.getTag();
                    if(presenter.hasSubcategories(clickedCategory)) {
                        clickedCategory.isOpen = !clickedCategory.isOpen;
                        populateSubcategories(presenter.getChildCategories(clickedCategory), categoryItem);
                    } else {

                        openCategory(clickedCategory);
                    }
                }
            });

            // Restores an expansion that was left open before this re-render.
            if(cc.isOpen) {
                populateSubcategories(presenter.getChildCategories(cc), categoryItem);
            }
        }

        lContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. The presenter must be attached and the container fields found before
     * loadRootCategories. That call reaches showCategoryCards through getView(), and the
     * first-load auto-click then fills categoriesContainer through showCategories.
     */
    private void initViews() {
        presenter.attachView(this, null);

        categoriesView = rootView.findViewById(R.id.categoriesView);
        HorizontalScrollView mHorizontalScrollView = rootView.findViewById(R.id.hScroll);
        categoriesContainer = rootView.findViewById(R.id.categoriesContainer);
        dnsContainer = rootView.findViewById(R.id.dnsContainer);
        addressTitle = rootView.findViewById(R.id.txtAddressTitle);
        disableDeliveryMode = rootView.findViewById(R.id.disableDeliveryMode);
        disableDeliveryMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        // The address comes from the session's entry points, which the presenter reads
        // synchronously.
        addressTitle.setText(presenter.getEntryPoints().getAddress());

        presenter.loadRootCategories();

        dnsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map screen on the fragment's router.
                getRouter6().navigateTo(DnsMapFragment.createScreen());
            }
        });
    }

    /**
     * Builds the fragment immediately. getFragment returns that same instance on every call.
     */
    public static SupportAppScreen createScreen() {

        final DnsHomeFragment fragment = new DnsHomeFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {

                return fragment;
            }
        };
    }

    private void rotateArrow(View _parent, boolean _direction) {

        // Opening turns the arrow from 0 to 180 degrees; closing turns it from 180 to 360, which
        // looks the same as 0. Both pivot on the arrow's centre.
        RotateAnimation rotate = new RotateAnimation(_direction ? 0f : 180f, _direction ? 180f : 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(125);

        rotate.setInterpolator(new android.view.animation.LinearInterpolator());
        ImageView lCategoryArrow = (ImageView)_parent.findViewById(R.id.arrow);
        rotate.setFillEnabled(true);
        // Keeps the arrow at its end angle after the 125 ms animation instead of snapping back.
        rotate.setFillAfter(true);
        lCategoryArrow.startAnimation(rotate);
    }

    /**
     * Used for leaf rows. It passes the category's id and title to the catalog screen.
     */
    public void openCategory(Category category) {
        getRouter6().navigateTo(CatalogFragment.Companion.createScreen(category.getId(), category.getTitle()));
    }

    @Override
    public void showCategories(List<Category> _categories) {
        // Cleared first, so each card selection replaces the list. This also lets the category's
        // list index match the child index read below.
        categoriesContainer.removeAllViews();
        for(final Category cc : _categories) {
            // With a parent given, inflate attaches the row and returns the container, so the new
            // row is fetched by its position.
            getLayoutInflater().inflate(R.layout.category_listitem, categoriesContainer);
            final View categoryItem = categoriesContainer.getChildAt(_categories.indexOf(cc));

            ImageView arrow = categoryItem.findViewById(R.id.arrow);

            arrow.setColorFilter(ContextCompat.getColor(getContext(),
                    presenter.hasSubcategories(cc) ? R.color.colorAccent : R.color.colorAccentHalfTransparent));

            arrow.setImageResource(presenter.hasSubcategories(cc) ? R.drawable.arrow_down : R.drawable.arrow_right);

            ((TextView)categoryItem.findViewById(R.id.txtTitle)).setText(cc.getTitle());
            categoryItem.setTag(cc);

            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _button) {
                    final Category clickedCategory = (Category) _button.getTag();
                    // Same toggle-or-open rule as the nested rows in populateSubcategories.
                    if(presenter.hasSubcategories(clickedCategory)) {
                        clickedCategory.isOpen = !clickedCategory.isOpen;
                        populateSubcategories(presenter.getChildCategories(clickedCategory), categoryItem);
                    } else {
                        openCategory(clickedCategory);
                    }
                }
            });

            // Expands any nested categories that were left open, so returning to a card shows its
            // tree as it was.
            if(cc.isOpen) {
                populateSubcategories(presenter.getChildCategories(cc), categoryItem);
            }
        }
    }

    @Override
    public void showCategoryCards(List<Category> _categories) {
        for(final Category cc : _categories) {
            // Appends without clearing categoriesView first.
            getLayoutInflater().inflate(R.layout.category_carditem, categoriesView);

            final View categoryItem = categoriesView.getChildAt(_categories.indexOf(cc));

            TextView title = categoryItem.findViewById(R.id.txtCategoryName);
            ImageView image = categoryItem.findViewById(R.id.imgCategory);

            title.setText(cc.getTitle());
            Picasso.get()
                    .load(cc.getPicture())
                    .into(image);

            categoryItem.setSelected(cc.isSelected);
            categoryItem.setTag(cc);

            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _button) {
                    final Category clickedCategory = (Category) _button.getTag();

                    // Tapping the selected card deselects it and empties the list, without calling
                    // the presenter.
                    if(categoryItem.isSelected()) {
                        categoryItem.setSelected(false);
                        clickedCategory.isSelected = false;
                        categoriesContainer.removeAllViews();
                        return;
                    }

                    // Loads the children if needed and fills categoriesContainer through
                    // showCategories before the selection flags are updated.
                    presenter.selectCategory(clickedCategory);

                    // Clears the view state and model flag on every card, the clicked one
                    // included, then re-selects only the clicked card, so at most one card stays
                    // selected.
                    for(int i = 0; i < categoriesView.getChildCount(); i++) {
                        View v = categoriesView.getChildAt(i);
                        v.setSelected(false);
                        ((Category)v.getTag()).isSelected = false;
                    }

                    categoryItem.setSelected(true);
                    clickedCategory.isSelected = true;
                }
            });

            // A card already flagged as selected refills the list when the cards are rendered.
            if(cc.isSelected) {
                presenter.selectCategory(cc);
            }
        }

        // On the first load the first card is selected automatically, if there is one
        if(isFirstLoad) {
            View firstCard = categoriesView.getChildAt(0);
            if (firstCard != null) {
                firstCard.performClick();
            }
            // Cleared even when there is no card to click, so later calls never auto-select.
            isFirstLoad = false;
        }
    }

    @Override
    public void updateFavorite(String _id, boolean _isSelected) {

    }

    @Override
    public void showFavoriteProgress(String _id, boolean _state) {

    }

    /**
     * Called by the presenter at the end of the exit chain. It logs success and has the activity
     * rebuild its main screen.
     */
    @Override
    public void closeScreen() {
        HashMap<String, Object> analyticsArgs = new HashMap<>();
        analyticsArgs.put("screen_type", "main");
        analyticsArgs.put("screen_name", "");
        analyticsArgs.put("screen_classname", "DnsHomeFragment");
        analyticsArgs.put("action", "exit_success");

        analyticsHelper.trackDorsalinEvent(analyticsArgs, "express_delivery");
        getBaseActivity().reloadMainScreen();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On a recreated view the cached rootView is returned, and initViews and the category load
        // are skipped.
        if(rootView == null) {

            rootView = inflater.inflate(R.layout.dns_home_fragment, null);
            initViews();
        }

        // Runs on every onCreateView because onDestroyView calls presenter.destroy. On the first
        // pass this repeats the attach done in initViews.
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
        // Screen-view event. Unlike the other events it carries no "action" key.
        presenter.resume();

        HashMap<String, Object> analyticsArgs = new HashMap<>();
        analyticsArgs.put("screen_type", "main");
        analyticsArgs.put("screen_name", "");
        analyticsArgs.put("screen_classname", "DnsHomeFragment");

        analyticsHelper.trackDorsalinEvent(analyticsArgs, "screen_view");
    }

}
