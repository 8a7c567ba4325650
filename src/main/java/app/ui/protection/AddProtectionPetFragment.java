/*
 * Screen where the user sets a date for a protection product for a pet. newInstance wraps an
 * argument bundle, and onCreate injects the presenter and reads the product, remedy, pet and flags
 * from it. onCreateView builds the views once and binds either a new product (pick a date, then
 * add) or an existing remedy (change its date, then update). Save calls the presenter, which calls
 * showNextScreen on success to replace this screen with the pets list. The edit icon reopens the
 * catalog to pick a different product.
 */
package app.ui.protection;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.catalog4.CatalogPetFragment;
import app.di.second.MyPetsFragment;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Remedy;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class AddProtectionPetFragment extends BaseFragment implements AddProtectionView {

    @Inject
    AddProtectionPetPresenter presenter;

    View rootView;
    TextViewFontExt nameText;
    ImageView productImage;
    TextViewFontExt dateText;
    TextViewFontExt addDateButton;
    TextViewFontExt saveButton;
    View changeDateView;
    ImageView editImage;

    /**
     * Set when a new product is being added; when present it decides the binding, and remedy is
     * not displayed.
     */
    ProductSimple product;
    /**
     * Existing record whose date is edited when no product was passed; if both are absent nothing
     * is bound.
     */
    Remedy remedy;
    String categoryId;
    /**
     * Id sent with updates from the product path, and with catalog navigation when no remedy
     * object was passed.
     */
    String remedyId;
    Pet pet;
    boolean isEdit = false;
    boolean isEarlier = false;

    /**
     * Needs rootView inflated and the arguments already read by onCreate; it looks up the views,
     * then wires the product or the remedy variant.
     */
    private void initViews() {
        productImage = rootView.findViewById(R.id.imgGood);
        nameText = rootView.findViewById(R.id.txtGoodName);
        editImage = rootView.findViewById(R.id.imgEdit);
        dateText = rootView.findViewById(R.id.txtDate);
        addDateButton = rootView.findViewById(R.id.btnAddDate);
        saveButton = rootView.findViewById(R.id.btnSave);
        changeDateView = rootView.findViewById(R.id.changeDate);
        if (product != null) {
            bindProduct();
        } else {
            bindRemedy();
        }

        // The edit icon appears only in edit mode.
        editImage.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isEarlier is set, the user picks the source first. The negative choice
                // passes bought_earlier true and the positive choice passes false. Otherwise the
                // catalog opens directly with false. Every branch passes the remedy's id, or the
                // remedyId argument when no remedy was given.
                if (isEarlier) {
                    ShopUiUtils.showAlertDialog(getContext(), null, "Добавить товар", "Из каталога", "Из ранее купленных", new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onNegativeChosen() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("categoryId", categoryId);
                            bundle.putSerializable("pet", pet);
                            bundle.putBoolean("isEdit", isEdit);
                            bundle.putBoolean("bought_earlier", true);
                            bundle.putString("remedyId", remedy != null ? remedy.getId() : remedyId);
                            getRouter6().navigateTo(CatalogPetFragment.newInstance(bundle));
                        }

                        @Override
                        public void onPositiveChosen(int position) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("categoryId", categoryId);
                            bundle.putSerializable("pet", pet);
                            bundle.putBoolean("isEdit", isEdit);
                            bundle.putBoolean("bought_earlier", false);
                            bundle.putString("remedyId", remedy != null ? remedy.getId() : remedyId);
                            getRouter6().navigateTo(CatalogPetFragment.newInstance(bundle));
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("categoryId", categoryId);
                    bundle.putSerializable("pet", pet);
                    bundle.putBoolean("isEdit", isEdit);
                    bundle.putBoolean("bought_earlier", false);
                    bundle.putString("remedyId", remedy != null ? remedy.getId() : remedyId);
                    getRouter6().navigateTo(CatalogPetFragment.newInstance(bundle));
                }
            }
        });
    }

    /**
     * Wraps the fragment in a Cicerone screen whose getFragment returns that same instance on
     * every call.
     */
    public static SupportAppScreen newInstance(Bundle argument) {
        AddProtectionPetFragment fragment = new AddProtectionPetFragment();
        fragment.setArguments(argument);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through the router and returns true so the back press counts as handled.
        getRouter6().exit();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected here, before onCreateView uses the presenter.
        LapyApplication
                .Companion.getInstance()
                .createComponent("main", "add_protection")
                .inject(this);
        // Arguments must have been set, as newInstance does; missing keys read as null or false.
        product = (ProductSimple) getArguments().getSerializable("product");
        categoryId = getArguments().getString("categoryId");
        remedy = (Remedy) getArguments().getSerializable("remedy");
        pet = (Pet) getArguments().getSerializable("pet");
        isEdit = getArguments().getBoolean("isEdit");
        isEarlier = getArguments().getBoolean("isEarlier");
        remedyId = getArguments().getString("remedyId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so views and listeners are built once;
        // the title and presenter attachment repeat on every call because onDestroyView destroys
        // the presenter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.add_protection_pet_frg, null);
            initViews();
        }
        findTitleView(rootView).setText(R.string.last_processing_date_);
        presenter.attachView(this, null);
        return rootView;
    }

    private void bindProduct() {
        // Renders the brand in bold before the title through this HTML; the remedy variant uses
        // the same format.
        String name = String.format("<font><b>%s</b></font> %s", product.getBrand_name(), product.getTitle());
        nameText.setText(Html.fromHtml(name));
        Picasso.get().load(product.getPicture()).placeholder(R.drawable.placeholder).into(productImage);


        // A new entry starts with no date: only the add-date button shows, and save stays hidden
        // until a date is picked.
        dateText.setVisibility(View.GONE);
        addDateButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);

        changeDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopUiUtils.showDatePickerDialog(true, getContext(), "qwe", new ShopUiUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        // Picking a date swaps the button for the date text and reveals save.
                        dateText.setVisibility(View.VISIBLE);
                        addDateButton.setVisibility(View.GONE);
                        dateText.setText(date);
                        saveButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the date goes to updateDate with the remedyId argument; otherwise
                // addPet reads the pet's id, so pet must be non-null.
                if (isEdit) {
                    presenter.updateDate(product.getId(), remedyId, dateText.getText().toString());
                } else {
                    presenter.addPet(pet.getId(), dateText.getText().toString(), product.getId(), categoryId);
                }
            }
        });
    }

    /**
     * Runs only when there is no product; with no remedy either, the views keep their layout
     * defaults and get no listeners.
     */
    private void bindRemedy() {
        if (remedy != null) {
            String name = String.format("<font><b>%s</b></font> %s", remedy.getProductSimple().getBrand_name(), remedy.getProductSimple().getTitle());
            nameText.setText(Html.fromHtml(name));
            Picasso.get().load(remedy.getProductSimple().getPicture()).placeholder(R.drawable.placeholder).into(productImage);
            // The remedy's start date is prefilled and save is shown at once, since a date already
            // exists.
            dateText.setText(remedy.getDate_start());
            dateText.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            addDateButton.setVisibility(View.GONE);

            changeDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopUiUtils.showDatePickerDialog(true, getContext(), "qwe", new ShopUiUtils.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            // Save is already visible in this variant, so only the text changes.
                            addDateButton.setVisibility(View.GONE);
                            dateText.setText(date);
                        }
                    });
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When no product argument was given, the product id is taken from the
                    // remedy's product.
                    final String productId = product == null ? remedy.getProductSimple().getId() : product.getId();
                    presenter.updateDate(productId, remedy.getId(), dateText.getText().toString());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed with the view; because rootView is kept, the next
        // onCreateView attaches it again.
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter react to resume after onCreateView has attached it.
        presenter.resume();
    }

    @Override
    public void showNextScreen() {
        // replaceScreen swaps this screen for the pets list, so back does not return here.
        getRouter6().replaceScreen(MyPetsFragment.newScreen());
    }
}
