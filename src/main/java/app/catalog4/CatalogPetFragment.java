/*
 * Shows a paged list of catalog products for one pet and category, and lets the user open a
 * product or add it as protection. onCreate reads the screen arguments, and onCreateView hands
 * them to the injected CatalogPresenter2. Then onResume calls presenter.resume, which decides what
 * to load. The presenter pushes rows back through showProducts and showMoreProducts. Scrolling to
 * the bottom asks the presenter for the next page, and the filter button opens the filter screen
 * with the presenter's current filter request.
 */
package app.catalog4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CatalogPetAdapter;
import app.catalog.filters.FiltersFragment;
import app.injection.misc.ProductCardFragment;
import app.mvp.InjectedFragment;
import app.ui.protection.AddProtectionPetFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetProduct;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.ui.views.PaginationRecyclerView;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CatalogPetFragment extends InjectedFragment implements CatalogView, CatalogPetAdapter.PetActionListener {

    /**
     * Set through CatalogPetFragment_MembersInjector.injectPresenter. onCreateView uses it at
     * once, so it must be set before the view is created.
     */
    @Inject
    CatalogPresenter2 presenter;
    PaginationRecyclerView recyclerView;
    View filterContainer;
    View rootView;
    View filterButton;
    String categoryId;
    Pet pet;
    CatalogPetAdapter adapter;
    /**
     * Read from the "bought_earlier" argument. When true, the title changes, the filter bar is
     * hidden and the presenter lists earlier purchases instead of filtered pages.
     */
    Boolean boughtEarlier;
    Boolean isEdit = false;
    String remedyId;


    /**
     * Scroll-to-bottom callback that asks the presenter for the next page. The presenter itself
     * skips the request once the last page is loaded.
     */
    private Unit onLoadMore() {
        presenter.loadProducts();
        return null;
    }

    /**
     * Wraps a new fragment that carries the given arguments in a Cicerone screen. getFragment
     * returns that same instance on every call.
     */
    public static SupportAppScreen newInstance(Bundle bundle) {
        final Fragment fragment = new CatalogPetFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }


    /**
     * Runs only when the root view is first inflated, so listeners and the divider decoration are
     * not added twice when the view is recreated.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rv);
        filterContainer = rootView.findViewById(R.id.filterContainer);
        filterButton = rootView.findViewById(R.id.filter);
        filterButton.setOnClickListener(this::onFilterClicked);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrolledToBottom(this::onLoadMore);

        findTitleView(rootView).setText(boughtEarlier ? R.string.from_previously_purchased : R.string.add_from_catalog);
        filterContainer.setVisibility(boughtEarlier ? View.GONE : View.VISIBLE);
    }

    private void onFilterClicked(View view) {
        openFilters();
    }

    /**
     * Opens the product card with the screen's context plus whether the row is already marked
     * added. The bought-earlier flag is passed under the key "isEarlier" here.
     */
    @Override
    public void onItemClick(ProductSimple product, boolean selected) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putString("categoryId", categoryId);
        bundle.putSerializable("pet", pet);
        bundle.putBoolean("isEdit", isEdit);
        bundle.putBoolean("isEarlier", boughtEarlier);
        bundle.putString("remedyId", remedyId);
        bundle.putBoolean("added", selected);


        getRouter6().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    @Override
    public void showMoreProducts(List<PetProduct> products) {
        // Whichever list callback comes first creates the adapter. showMoreProducts appends to the
        // rows that showProducts last set.
        if (adapter == null) {
            adapter = new CatalogPetAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        adapter.addItems(products);
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through the router and returns true, so the back press counts as handled.
        getRouter6().exit();
        return true;
    }

    /**
     * Carries the same context as onItemClick except the added flag, and opens the add-protection
     * screen instead.
     */
    @Override
    public void onAddClick(ProductSimple product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putString("categoryId", categoryId);
        bundle.putSerializable("pet", pet);
        bundle.putBoolean("isEdit", isEdit);
        bundle.putBoolean("isEarlier", boughtEarlier);
        bundle.putString("remedyId", remedyId);


        getRouter6().navigateTo(AddProtectionPetFragment.newInstance(bundle));
    }

    @Override
    public void showProducts(List<PetProduct> products) {
        if (adapter == null) {
            adapter = new CatalogPetAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        // Replaces the whole list. The presenter uses this for page 1 and when it redraws cached
        // products on resume.
        adapter.setItems(products);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments once. getArguments() must be non-null, and categoryId must be a
        // decimal number, since onCreateView parses it as a long.
        categoryId = getArguments().getString("categoryId");
        pet = (Pet) getArguments().getSerializable("pet");
        boughtEarlier = getArguments().getBoolean("bought_earlier");
        isEdit = getArguments().getBoolean("isEdit");
        remedyId = getArguments().getString("remedyId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is destroyed, so it is inflated and initialised only
        // the first time; later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.catalog_pet_frg, null);
            initViews();
        }
        // The presenter is attached and given its state again on every view creation, because
        // onDestroyView destroys it.
        presenter.attachView(this, null);
        presenter.setPet(pet);
        presenter.setCategoryId(Long.parseLong(categoryId));
        presenter.setBoughtEarlier(boughtEarlier);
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
        presenter.resume();
    }

    /**
     * Does nothing until the presenter has loaded its filters. The category id is sent as a string
     * under "id".
     */
    public void openFilters() {
        if (presenter.getFilters() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(categoryId));
            bundle.putSerializable("requestWithFilter", presenter.getFilters());
            getRouter6().navigateTo(FiltersFragment.newInstanceScreen(bundle));
        }
    }
}
