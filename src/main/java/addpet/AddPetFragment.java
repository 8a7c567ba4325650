/*
 * Runs a form for creating or editing a pet: species, breed, gender, age, size, weight, hair,
 * chronic diseases, allergies, name and photo. The fragment arguments supply the pet and the
 * category list, and initViews wires each field to a pick-from-list dialog or another input. Each
 * single-choice handler writes the choice onto the presenter's pet and then calls showPet, which
 * rebuilds the whole form from that pet and its category. The choices form a chain: a breed needs
 * a species first, and a gender needs a breed. Saving checks the required fields and passes an
 * optional photo part plus the name to presenter.uploadPet; the presenter calls back through
 * showPet and showPetList.
 */
package addpet;

import app.di.second.MyPetsFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.mvp.InjectedFragment;
import app.talretra.AddTalreTraFragment;
import app.ui.common.RangeInputFilter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.BreedsItem;
import com.zaldanix.lapy.models.FullTalreTra;
import com.zaldanix.lapy.models.Gender;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetAllergies;
import com.zaldanix.lapy.models.PetChronicDiseases;
import com.zaldanix.lapy.models.PetHair;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.TalreTra;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.ImageEditActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Acts as the AddPetView for AddPetPresenter. It is also the focus listener for the required
 * fields and the click listener for the photo view, since initViews registers it only on those
 * views.
 */
public class AddPetFragment extends InjectedFragment implements View.OnFocusChangeListener, AddPetView, View.OnClickListener {
    EditText nameEdit;
    EditText breedEdit;
    /**
     * Rebuilt by each validateFields call from requiresName. The array set in initViews, which
     * holds all three fields, only decides which fields get the focus listener.
     */
    EditText[] requiredFields;
    EditText genderEdit;
    EditText ageEdit;
    EditText sizeEdit, weightEdit, hairsEdit, chronicDiseasesEdit, allergiesEdit;
    TextInputLayout sizeLayout;
    TextInputLayout nameLayout;
    TextInputLayout titleLayout;
    TextViewFontExt saveButton;
    TextInputLayout weightLayout;
    TextInputLayout hairsLayout;
    TextInputLayout chronicDiseasesLayout;
    TextInputLayout allergiesLayout;
    ImageView clearAgeButton;
    /**
     * Kept after the view is destroyed, so onCreateView reuses it and initViews runs once per
     * fragment instance.
     */
    View rootView;
    EditText titleEdit;
    TextInputLayout breedLayout;
    /**
     * Most selection handlers mutate presenter.getPet(); initViews hands it this fragment's pet
     * before any dialog can open.
     */
    @Inject
    AddPetPresenter presenter;
    /**
     * Starts as the "pet" argument read in onCreate. showPet replaces it with whatever pet it
     * renders, so after showPet(presenter.getPet()) the allergy and disease handlers write to the
     * presenter's pet.
     */
    Pet pet;
    /**
     * Copied from the matching category in showPet. It decides whether validateFields demands a
     * name and which hint the name field shows.
     */
    boolean requiresName = false;
    /**
     * Read from the "petsCategories" argument; showCategoryDialog does nothing while it is null.
     */
    List<PetsCategory> petCategories;
    /**
     * Set when a category is picked, or by showPet for the pet's category. The size, hair,
     * disease and allergy dialogs
     * dereference it without a null check; the breed and gender dialogs return early when it is
     * null.
     */
    PetsCategory selectedCategory;
    ImageView photoView;
    /**
     * Set only after the image editor returns a picture that loads. When non-null, saveEntry
     * decodes and uploads from it.
     */
    Uri photoUri;

    /**
     * Builds one tappable row per hair type of the selected category inside a custom dialog view.
     * The row matching the pet's first stored hair is drawn in the accent color, and a tap goes to
     * onHairSelected.
     */
    private void showHairDialog() {


        final View customTitle = LayoutInflater.from(getContext()).inflate(R.layout.packing_variant_dilog, null);
        ViewGroup listContainer = customTitle.findViewById(R.id.packing_variants_container);
        TextViewFontExt title = customTitle.findViewById(R.id.txtTitle);

        title.setText(R.string.species_);
        listContainer.removeAllViews();
        // The dialog is created before the rows so that each row's listener can capture it and
        // dismiss it after a choice.
        AlertDialog dialog = new AlertDialog.Builder(getContext(),
                R.style.AlertDialogTheme).setView(customTitle).create();
        for (PetHair item : selectedCategory.getPetHairs()) {
            final View view = View.inflate(getContext(), R.layout.packing_variant_listitem, null);
            TextViewFontExt textView = view.findViewById(R.id.txtPackingVariant);
            textView.setText(item.getTitle());
            // Only the first hair is compared because onHairSelected always stores a one-element
            // list.
            if (presenter.getPet() != null && presenter.getPet().getHairs() != null
                    && !presenter.getPet().getHairs().isEmpty()
                    && presenter.getPet().getHairs().get(0).getId().equals(item.getId()))
                textView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            listContainer.addView(view);
            view.setOnClickListener((x) -> onHairSelected(listContainer, item, dialog, x));
        }
        dialog.show();
    }


    /**
     * Species must be filled first: with empty species text a short toast is shown and nothing
     * opens. With text but no selected category it returns silently.
     */
    private void showBreedDialog() {
        if (TextUtils.isEmpty(titleEdit.getText()))
            Toast.makeText(getContext(), "Добавьте вид", Toast.LENGTH_SHORT).show();
        else {
            if (selectedCategory == null) return;

            final View customTitle = LayoutInflater.from(getContext()).inflate(R.layout.breed_variant_dilog, null);
            ViewGroup listContainer = customTitle.findViewById(R.id.packing_variants_container);
            TextViewFontExt title = customTitle.findViewById(R.id.txtTitle);
            // Extra row below the list that lets the user type a breed not in the category's list.
            View other = customTitle.findViewById(R.id.otherContainer);

            title.setText(R.string.breed);
            listContainer.removeAllViews();
            AlertDialog dialog = new AlertDialog.Builder(requireContext(),
                    R.style.AlertDialogTheme).setView(customTitle).create();
            for (BreedsItem item : selectedCategory.getBreedsItemList()) {
                final View view = View.inflate(getContext(), R.layout.packing_variant_listitem, null);
                TextViewFontExt textView = view.findViewById(R.id.txtPackingVariant);
                textView.setText(item.getTitle());
                if (presenter.getPet() != null && presenter.getPet().getBreedId() != null &&
                        presenter.getPet().getBreedId().equals(item.getId()))
                    textView.setTextColor(requireContext().getResources().getColor(R.color.colorAccent));
                listContainer.addView(view);
                view.setOnClickListener((x) -> onBreedSelected(listContainer, item, dialog, x));
            }
            // The breed dialog is passed along so it can be closed once a custom breed is
            // confirmed; cancelling the text input leaves it open.
            other.setOnClickListener((x) -> showCustomBreedDialog(dialog, x));
            dialog.show();
        }
    }

    private void showGenderDialog() {
        // This check runs before the breed-text check, so with no category there is no toast
        // either.
        if (selectedCategory == null) return;
        if (TextUtils.isEmpty(breedEdit.getText()))
            Toast.makeText(getContext(), "Добавьте породу", Toast.LENGTH_SHORT).show();
        else {
            final View customTitle =
                    LayoutInflater.from(getContext()).inflate(R.layout.packing_variant_dilog, null);
            ViewGroup listContainer = customTitle.findViewById(R.id.packing_variants_container);
            final TextViewFontExt title = customTitle.findViewById(R.id.txtTitle);

            title.setText(R.string.gender);
            listContainer.removeAllViews();
            AlertDialog dialog = new AlertDialog.Builder(requireContext(),
                    R.style.AlertDialogTheme).setView(customTitle).create();
            // Rows come from the selected category's genders; the pet's current gender is
            // highlighted by id match.
            for (Gender item : selectedCategory.getGender()) {
                final View view = View.inflate(getContext(), R.layout.packing_variant_listitem, null);
                TextViewFontExt textView = view.findViewById(R.id.txtPackingVariant);
                textView.setText(item.getTitle());
                if (presenter.getPet() != null && presenter.getPet().getGender() != null
                        && presenter.getPet().getGender().getId().equals(item.getId()))
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                listContainer.addView(view);
                view.setOnClickListener((x) -> onGenderSelected(listContainer, item, dialog, x));
            }
            dialog.show();
        }
    }


    private void showCategoryDialog() {
        // Without a category list there is nothing to show, so tapping the species field does
        // nothing.
        if (petCategories == null) return;
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.packing_variant_dilog, null);
        ViewGroup listContainer = v.findViewById(R.id.packing_variants_container);
        final TextViewFontExt title = v.findViewById(R.id.txtTitle);

        title.setText(R.string.species_);
        listContainer.removeAllViews();
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme).setView(v).create();

        // One row per category, highlighting the one whose id equals the pet's categoryId.
        for (PetsCategory item : petCategories) {
            final View view = View.inflate(getContext(), R.layout.packing_variant_listitem, null);
            TextViewFontExt textView = view.findViewById(R.id.txtPackingVariant);
            textView.setText(item.getTitle());
            if (presenter.getPet() != null && presenter.getPet().getCategoryId() != null &&
                    presenter.getPet().getCategoryId().equals(item.getId()))
                textView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            listContainer.addView(view);
            view.setOnClickListener((x) -> onCategorySelected(listContainer, item, dialog, x));
        }
        dialog.show();

    }

    /**
     * Lists the category's sizes plus one extra option appended last by withUnknownSizeOption;
     * choosing that option leads to a separate screen in onSizeSelected.
     */
    private void showSizeDialog() {
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.packing_variant_dilog, null);
        ViewGroup listContainer = v.findViewById(R.id.packing_variants_container);
        final TextViewFontExt title = v.findViewById(R.id.txtTitle);
        title.setText(R.string.choose_size);
        listContainer.removeAllViews();
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme).setView(v).create();
        for (TalreTra item : withUnknownSizeOption(selectedCategory.getSizePets())) {
            final View view = View.inflate(getContext(), R.layout.packing_variant_listitem, null);
            TextViewFontExt textView = view.findViewById(R.id.txtPackingVariant);
            textView.setText(item.getTitle());
            // After the extra option has been chosen, FullTalreTra holds that synthetic item, so
            // its row is the one highlighted when the dialog reopens.
            if (presenter.getPet() != null && presenter.getPet().getFullTalreTra() != null && presenter.getPet().getFullTalreTra().getTalreTra().getId().equals(item.getId()))
                textView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            listContainer.addView(view);
            view.setOnClickListener((x) -> onSizeSelected(listContainer, item, dialog, x));
        }
        dialog.show();

    }

    /**
     * Returns false at the first empty required field, after putting an error on its layout and
     * focusing it. Example: requiresName false, species "Cat", breed empty gives an error under
     * breed and false, and the name is never checked.
     */
    private boolean validateFields() {
        if (!requiresName) {
            requiredFields = new EditText[]{titleEdit, breedEdit};
        } else {
            requiredFields = new EditText[]{titleEdit, breedEdit, nameEdit};
        }
        if (titleEdit.getText() != null) {
            for (int i = 0; i < requiredFields.length; i++) {
                EditText editText = requiredFields[i];
                if (editText.getText().length() == 0) {
                    // The cast works because initViews tagged each of the three required fields
                    // with its TextInputLayout.
                    TextInputLayout field = (TextInputLayout) editText.getTag();
                    field.setErrorEnabled(true);
                    field.setError(getString(R.string.empty_field_error));
                    editText.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds every view from rootView, attaches the click handlers that open dialogs, sets up
     * weight input limits and required-field tagging, and gives the presenter the starting pet.
     */
    private void initViews() {
        clearAgeButton = rootView.findViewById(R.id.imgSearchClose);
        titleEdit = rootView.findViewById(R.id.edtTitle);
        photoView = rootView.findViewById(R.id.imgPhotoPet);
        breedEdit = rootView.findViewById(R.id.edtBreed);
        nameEdit = rootView.findViewById(R.id.edtName);
        genderEdit = rootView.findViewById(R.id.edtGender);
        ageEdit = rootView.findViewById(R.id.edtAge);
        sizeEdit = rootView.findViewById(R.id.edtSize);
        sizeLayout = rootView.findViewById(R.id.sizeLayout);
        titleLayout = rootView.findViewById(R.id.titleLayout);
        breedLayout = rootView.findViewById(R.id.breedLayout);
        nameLayout = rootView.findViewById(R.id.nameLayout);
        TextInputLayout genderLayout = rootView.findViewById(R.id.genderLayout);
        TextInputLayout ageLayout = rootView.findViewById(R.id.ageLayout);
        saveButton = rootView.findViewById(R.id.btnSave);
        weightLayout = rootView.findViewById(R.id.weightLayout);
        weightEdit = rootView.findViewById(R.id.edtWeight);
        hairsLayout = rootView.findViewById(R.id.hairsLayout);
        hairsEdit = rootView.findViewById(R.id.edtHairs);
        chronicDiseasesLayout = rootView.findViewById(R.id.chronicDiseasesLayout);
        chronicDiseasesEdit = rootView.findViewById(R.id.edtChronicDiseases);
        allergiesLayout = rootView.findViewById(R.id.allergiesLayout);
        allergiesEdit = rootView.findViewById(R.id.edtAllergies);

        sizeEdit.setOnClickListener(this::onSizeFieldClick);
        saveButton.setOnClickListener(this::onSaveClick);
        breedEdit.setOnClickListener(this::onBreedFieldClick);
        genderEdit.setOnClickListener(this::onGenderFieldClick);
        ageEdit.setOnClickListener(this::onAgeFieldClick);
        titleEdit.setOnClickListener(this::onCategoryFieldClick);
        // Keeps the weight to one decimal place by trimming the extra digit after warning the
        // user.
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String enteredWeight = s.toString();
                int pointIndex = enteredWeight.indexOf(".");
                if (pointIndex != -1) {
                    String afterPoint = enteredWeight.substring(pointIndex);
                    // The substring includes the point, so length 3 means two digits after it.
                    // Example: typing "4.25" gives ".25", the alert appears and the 5 is deleted.
                    // That deletion re-enters afterTextChanged with ".2" (length 2), so it does
                    // not loop.
                    if (afterPoint.length() == 3) {
                        ShopUiUtils.showAlertDialog(getContext(),
                                null, getString(R.string.one_decimal_place), "OK", null, null);
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
        // Passes the bounds 0 and 150 to RangeInputFilter along with showMinimumWeightWarning as
        // its callback.
        weightEdit.setFilters(new InputFilter[]{new RangeInputFilter(0, 150, this::showMinimumWeightWarning)});
        hairsEdit.setOnClickListener(this::onHairsFieldClick);
        chronicDiseasesEdit.setOnClickListener(this::onChronicDiseasesFieldClick);
        allergiesEdit.setOnClickListener(this::onAllergiesFieldClick);
        TextViewFontExt title = findTitleView(rootView);
        title.setText(R.string.about_my_pet);
        // The footer is hidden here and again in onResume.
        setFooterVisible(false);
        clearAgeButton.setOnClickListener(this::onClearAgeClick);
        // Must run before any dialog or handler calls presenter.getPet().
        presenter.setPet(pet);
        // All three fields get the focus listener whatever requiresName says, so an empty name
        // still shows an error on losing focus.
        requiredFields = new EditText[]{titleEdit, breedEdit, nameEdit};
        // Tags link each edit to its layout; validateFields and onFocusChange read them back by
        // casting getTag().
        titleEdit.setTag(titleLayout);
        breedEdit.setTag(breedLayout);
        nameEdit.setTag(nameLayout);
        for (EditText editText : requiredFields) {
            editText.setOnFocusChangeListener(this);
        }
        photoView.setOnClickListener(this);

    }

    /**
     * The View-taking click adapters below only match the View.OnClickListener signature and
     * forward to the no-argument dialog and action methods.
     */
    private void onSizeFieldClick(View v) {
        showSizeDialog();
    }

    private void onSaveClick(View v) {
        saveEntry();
    }

    private void onClearAgeClick(View v) {
        clearAge();
    }

    private void onBreedFieldClick(View v) {
        showBreedDialog();
    }

    private void onGenderFieldClick(View v) {
        showGenderDialog();
    }

    private void onAgeFieldClick(View v) {
        onAgeFieldClickAction();
    }

    private void onCategoryFieldClick(View v) {
        showCategoryDialog();
    }

    /**
     * Shows the weight warning alert, reached through the RangeInputFilter callback set in
     * initViews.
     */
    private void showMinimumWeightWarning() {
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.you_have_dino), "OK", null, null);
    }

    private void onHairsFieldClick(View v) {
        showHairDialog();
    }

    private void onChronicDiseasesFieldClick(View v) {
        showChronicDiseasesDialog();
    }

    private void onAllergiesFieldClick(View v) {
        showAllergiesDialog();
    }

    /**
     * Records each toggle in the array shared with applyAllergies; the pet is untouched until
     * Apply is pressed.
     */
    private static void setAllergyChecked(boolean[] checkedItems, DialogInterface dialog, int which, boolean checked) {
        checkedItems[which] = checked;
    }

    /**
     * Cancel only dismisses, so the toggles are thrown away and the pet keeps its previous
     * allergies.
     */
    private static void dismissAllergiesDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Maps checked indices back to the category's allergy list in category order. Example:
     * category [A, B, C] with checks [true, false, true] stores [A, C] and shows "A, C"; nothing
     * checked stores an empty list and clears the text.
     */
    private void applyAllergies(boolean[] checkedItems, DialogInterface dialog, int which) {
        List<PetAllergies> allergiesList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                allergiesList.add(selectedCategory.getAllergies().get(i));
                textList.add(selectedCategory.getAllergies().get(i).getTitle());
            }
        }
        pet.setAllergies(allergiesList);
        allergiesEdit.setText(TextUtils.join(", ", textList));
        dialog.dismiss();
    }

    /**
     * Records a toggle for applyChronicDiseases, in the same way as setAllergyChecked.
     */
    private static void setChronicDiseaseChecked(boolean[] checkedItems, DialogInterface dialog, int which, boolean checked) {
        checkedItems[which] = checked;
    }

    /**
     * Discards the toggles; the pet's chronic diseases stay as they were.
     */
    private static void dismissChronicDiseasesDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds the pet's disease list from the checked indices, in category order, and shows their
     * titles joined by commas.
     */
    private void applyChronicDiseases(boolean[] checkedItems, DialogInterface dialog, int which) {
        List<PetChronicDiseases> chronicDiseasesList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                chronicDiseasesList.add(selectedCategory.getChronicDiseases().get(i));
                textList.add(selectedCategory.getChronicDiseases().get(i).getTitle());
            }
        }
        pet.setChronicDiseases(chronicDiseasesList);
        chronicDiseasesEdit.setText(TextUtils.join(", ", textList));
        dialog.dismiss();
    }

    /**
     * Callback from the date picker: shows the date, reveals the clear button and stores the same
     * string on the pet.
     */
    private void onAgeSelected(String date) {
        ageEdit.setText(date);
        clearAgeButton.setVisibility(View.VISIBLE);
        presenter.getPet().setAgeDate(date);
    }

    /**
     * Resets every row to black and then colors the tapped row. It stores the hair as a
     * single-item list, and showPet then rewrites the hair text from it.
     */
    private void onHairSelected(ViewGroup listContainer, PetHair item, AlertDialog dialog, View x) {
        for (int i = 0; i < selectedCategory.getPetHairs().size(); i++) {
            TextViewFontExt textView = listContainer.getChildAt(i).findViewById(R.id.txtPackingVariant);
            textView.setTextColor(x.getContext().getResources().getColor(R.color.black));
        }
        TextViewFontExt title = x.findViewById(R.id.txtPackingVariant);
        title.setTextColor(x.getContext().getResources().getColor(R.color.colorAccent));
        hairsEdit.setText(item.getTitle());
        List<PetHair> list = new ArrayList<>();
        list.add(item);
        presenter.getPet().setHairs(list);
        showPet(presenter.getPet());
        dialog.dismiss();
    }

    /**
     * Clears any custom breed first, because showPet would otherwise overwrite the chosen breed's
     * text with breedOther.
     */
    private void onBreedSelected(ViewGroup listContainer, BreedsItem item, AlertDialog dialog, View x) {
        if (selectedCategory == null) return;
        for (int i = 0; i < selectedCategory.getBreedsItemList().size(); i++) {
            TextViewFontExt textView = listContainer.getChildAt(i).findViewById(R.id.txtPackingVariant);
            textView.setTextColor(x.getContext().getResources().getColor(R.color.black));
        }
        TextViewFontExt title = x.findViewById(R.id.txtPackingVariant);
        title.setTextColor(x.getContext().getResources().getColor(R.color.colorAccent));
        presenter.getPet().setBreedOther(null);
        breedEdit.setText(item.getTitle());
        presenter.getPet().setBreedId(item.getId());
        showPet(presenter.getPet());
        dialog.dismiss();
    }

    /**
     * A confirmed custom breed clears breedId so that only breedOther is kept; showPet then shows
     * the typed text in the breed field.
     */
    private void showCustomBreedDialog(AlertDialog dialog, View x) {
        ShopUiUtils.showTextInputDialog(getContext(), getString(R.string.enter_breed),
                null, getString(R.string.breed), "", new ShopUiUtils.TextInputCallback() {
                    @Override
                    public void onConfirmed(String customBreed) {
                        presenter.getPet().setBreedId(null);
                        presenter.getPet().setBreedOther(customBreed);
                        showPet(presenter.getPet());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
    }

    /**
     * Stores the whole Gender object, not only its id; showPet reads its title back into the
     * gender field.
     */
    private void onGenderSelected(ViewGroup listContainer, Gender item, AlertDialog dialog, View x) {
        for (int i = 0; i < selectedCategory.getGender().size(); i++) {
            TextViewFontExt textView = listContainer.getChildAt(i).findViewById(R.id.txtPackingVariant);
            textView.setTextColor(x.getContext().getResources().getColor(R.color.black));
        }
        TextViewFontExt title = x.findViewById(R.id.txtPackingVariant);
        title.setTextColor(x.getContext().getResources().getColor(R.color.colorAccent));
        genderEdit.setText(item.getTitle());
        presenter.getPet().setGender(item);
        showPet(presenter.getPet());
        dialog.dismiss();
    }

    /**
     * Changing species wipes every value that depends on it. Example: switching from a dog with
     * breed, gender and weight set clears all three. showPet then blanks the breed and gender text
     * because their ids are null, and it recomputes which optional sections the new category
     * shows.
     */
    private void onCategorySelected(ViewGroup listContainer, PetsCategory item, AlertDialog dialog, View x) {
        for (int i = 0; i < petCategories.size(); i++) {
            TextViewFontExt textView = listContainer.getChildAt(i).findViewById(R.id.txtPackingVariant);
            textView.setTextColor(x.getContext().getResources().getColor(R.color.black));
        }
        TextViewFontExt title = x.findViewById(R.id.txtPackingVariant);
        title.setTextColor(x.getContext().getResources().getColor(R.color.colorAccent));
        titleEdit.setText(item.getTitle());
        presenter.getPet().setCategoryId(item.getId());
        selectedCategory = item;
        presenter.getPet().setBreedId(null);
        presenter.getPet().setBreedOther(null);
        presenter.getPet().setGender(null);
        presenter.getPet().setFullTalreTra(null);
        presenter.getPet().setAllergies(null);
        presenter.getPet().setWeight(null);
        // These texts are cleared here because showPet only writes weight, size, allergies and
        // disease text when values exist, so it would leave the old category's text in place.
        weightEdit.setText("");
        sizeEdit.setText("");
        allergiesEdit.setText("");
        chronicDiseasesEdit.setText("");
        presenter.getPet().setHairs(null);
        presenter.getPet().setChronicDiseases(null);
        showPet(presenter.getPet());
        dialog.dismiss();
    }

    /**
     * Highlights the tapped row, shows the size title and stores the item inside the pet's
     * FullTalreTra.
     */
    private void onSizeSelected(ViewGroup listContainer, TalreTra item, AlertDialog dialog, View x) {
        for (int i = 0; i < selectedCategory.getSizePets().size(); i++) {
            TextViewFontExt textView = listContainer.getChildAt(i).findViewById(R.id.txtPackingVariant);
            textView.setTextColor(x.getContext().getResources().getColor(R.color.black));
        }
        TextViewFontExt title = x.findViewById(R.id.txtPackingVariant);
        title.setTextColor(x.getContext().getResources().getColor(R.color.colorAccent));
        sizeEdit.setText(item.getTitle());
        // FullTalreTra is created on first use, so an earlier size choice keeps its other data.
        if (presenter.getPet().getFullTalreTra() == null) {
            presenter.getPet().setFullTalreTra(new FullTalreTra());
        }
        presenter.getPet().getFullTalreTra().setTalreTra(item);
        // Matches the id of the extra row added by withUnknownSizeOption. The size is stored on
        // the pet before the bundle is built, so AddTalreTraFragment receives it inside the
        // serialized pet.
        if (item.getId().equals("zaldanix")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pet", presenter.getPet());
            getRouter6().navigateTo(AddTalreTraFragment.newScreen(bundle));
        }
        dialog.dismiss();

    }

    /**
     * Wraps an already-built fragment, so getFragment returns the same instance on every call. The
     * params must carry "pet" and "petsCategories" for onCreate.
     */
    public static SupportAppScreen newInstance(Bundle params) {
        AddPetFragment frg = new AddPetFragment();
        frg.setArguments(params);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return frg;
            }
        };
    }

    /**
     * Copies into a new list so the category's own size list is not changed. Example: sizes [S, M,
     * L] become [S, M, L, extra], with the extra item's id being the one onSizeSelected checks
     * for.
     */
    private List<TalreTra> withUnknownSizeOption(List<TalreTra> talreTraList) {
        List<TalreTra> list = new ArrayList<>();
        TalreTra talreTra = new TalreTra();
        talreTra.setId("zaldanix");
        talreTra.setTitle("Не знаю");
        list.addAll(talreTraList);
        list.add(talreTra);
        return list;
    }

    /**
     * Titles and checked flags share one index with the category's allergy list. A row starts
     * checked when any allergy already on the pet has the same id.
     */
    private void showAllergiesDialog() {
        String[] mAllItems = new String[selectedCategory.getAllergies().size()];
        boolean[] checkedItems = new boolean[selectedCategory.getAllergies().size()];

        for (int i = 0; i < selectedCategory.getAllergies().size(); i++) {
            mAllItems[i] = selectedCategory.getAllergies().get(i).getTitle();
            // With no allergies on the pet, every row starts unchecked.
            if (!ShopUiUtils.isNullOrEmpty(pet.getAllergies())) {
                for (PetAllergies item : pet.getAllergies()) {
                    if (selectedCategory.getAllergies().get(i).getId().equals(item.getId())) {
                        checkedItems[i] = true;
                    }
                }
            }
        }

        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle("Аллергии")
                .setMultiChoiceItems(mAllItems, checkedItems, (dialog, which, isChecked) -> setAllergyChecked(checkedItems, dialog, which, isChecked))
                .setNegativeButton(R.string.cancel, AddPetFragment::dismissAllergiesDialog)
                .setPositiveButton(R.string.apply, (dialog, which) -> applyAllergies(checkedItems, dialog, which))
                .create()
                .show();
    }

    /**
     * Same structure as showAllergiesDialog, over the category's chronic diseases and the pet's
     * current ones.
     */
    private void showChronicDiseasesDialog() {
        String[] mAllItems = new String[selectedCategory.getChronicDiseases().size()];
        boolean[] checkedItems = new boolean[selectedCategory.getChronicDiseases().size()];
        for (int i = 0; i < selectedCategory.getChronicDiseases().size(); i++) {
            mAllItems[i] = selectedCategory.getChronicDiseases().get(i).getTitle();
            if (!ShopUiUtils.isNullOrEmpty(pet.getChronicDiseases())) {
                for (PetChronicDiseases item : pet.getChronicDiseases()) {
                    if (selectedCategory.getChronicDiseases().get(i).getId().equals(item.getId())) {
                        checkedItems[i] = true;
                    }
                }
            }
        }

        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle("Хроническике заболевания")
                .setMultiChoiceItems(mAllItems, checkedItems, (dialog, which, isChecked) -> setChronicDiseaseChecked(checkedItems, dialog, which, isChecked))
                .setNegativeButton(R.string.cancel, AddPetFragment::dismissChronicDiseasesDialog)
                .setPositiveButton(R.string.apply, (dialog, which) -> applyChronicDiseases(checkedItems, dialog, which))
                .create()
                .show();
    }

    /*
    Вызов диалога выбора даты
    * */
    public void showAgeDatePicker(View view) {
        // The pet's current age date is passed as the starting value, and the picked date arrives
        // through onAgeSelected.
        ShopUiUtils.showDatePickerDialog(true, getContext(), presenter.getPet().getAgeDate(), this::onAgeSelected);
    }

    /**
     * Rebuilds the whole form from the given pet and its category. Every selection handler calls
     * it, and so does the presenter through AddPetView.
     */
    @Override
    public void showPet(Pet pet) {
        this.pet = pet;
        // Size visibility is first taken from whether a size is stored. When the pet's category is
        // found, its size list then decides instead.
        if (pet.getFullTalreTra() != null) {
            sizeLayout.setVisibility(View.VISIBLE);
            sizeEdit.setText(pet.getFullTalreTra().getTalreTra().getTitle());
        } else sizeLayout.setVisibility(View.GONE);
        // If no category id matches, the category-driven sections keep their previous visibility
        // and requiresName keeps its previous value.
        if (!TextUtils.isEmpty(pet.getCategoryId())) {
            for (PetsCategory cat : petCategories) {
                if (pet.getCategoryId().equals(cat.getId())) {
                    titleEdit.setText(cat.getTitle());
                    // Updated from the category so that the name hint and validateFields follow
                    // the current species.
                    requiresName = cat.getName_require();
                    selectedCategory = cat;
                    if (!ShopUiUtils.isNullOrEmpty(cat.getSizePets())) {
                        selectedCategory = cat;
                        sizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        sizeLayout.setVisibility(View.GONE);
                    }
                    if (!ShopUiUtils.isNullOrEmpty(cat.getPetHairs())) {
                        selectedCategory = cat;
                        hairsLayout.setVisibility(View.VISIBLE);
                    } else {
                        hairsLayout.setVisibility(View.GONE);
                    }
                    if (!ShopUiUtils.isNullOrEmpty(cat.getChronicDiseases())) {
                        selectedCategory = cat;
                        chronicDiseasesLayout.setVisibility(View.VISIBLE);
                    } else {
                        chronicDiseasesLayout.setVisibility(View.GONE);
                    }
                    if (!ShopUiUtils.isNullOrEmpty(cat.getAllergies())) {
                        selectedCategory = cat;
                        allergiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        allergiesLayout.setVisibility(View.GONE);
                    }
                    weightLayout.setVisibility(cat.getWeight_available() ? View.VISIBLE : View.GONE);
                    // Looks up the breed title by id in this category. An id not in the list
                    // leaves the breed text unchanged.
                    if (!TextUtils.isEmpty(pet.getBreedId()))
                        for (BreedsItem it : cat.getBreedsItemList()) {
                            if (pet.getBreedId().equals(it.getId())) {
                                breedEdit.setText(it.getTitle());
                            }
                        }

                }
            }
        }
        // Allergy and disease text is only written when the list is non-empty. Callers that empty
        // these lists clear the text themselves, as onCategorySelected does.
        if (!ShopUiUtils.isNullOrEmpty(pet.getAllergies())) {
            List<String> allergiesTitles = new ArrayList<>();
            for (PetAllergies allergies : pet.getAllergies()) {
                allergiesTitles.add(allergies.getTitle());
            }
            allergiesEdit.setText(TextUtils.join(", ", allergiesTitles));
        }
        if (!ShopUiUtils.isNullOrEmpty(pet.getHairs())) {
            List<String> hairsTitles = new ArrayList<>();
            for (PetHair hair : pet.getHairs()) {
                hairsTitles.add(hair.getTitle());
            }
            hairsEdit.setText(TextUtils.join(", ", hairsTitles));
        } else {
            hairsEdit.setText(null);
        }
        if (!ShopUiUtils.isNullOrEmpty(pet.getChronicDiseases())) {
            List<String> chronicDiseases = new ArrayList<>();
            for (PetChronicDiseases disease : pet.getChronicDiseases()) {
                chronicDiseases.add(disease.getTitle());
            }
            chronicDiseasesEdit.setText(TextUtils.join(", ", chronicDiseases));
        }
        if (pet.getWeight() != null) {
            weightEdit.setText(String.valueOf(pet.getWeight()));
        }
        // Null breed or gender ids blank their fields; this is how a species change clears them
        // after onCategorySelected.
        if (TextUtils.isEmpty(pet.getBreedId()))
            breedEdit.setText("");
        if (pet.getGender() == null)
            genderEdit.setText("");
        if (!TextUtils.isEmpty(pet.getName()))
            nameEdit.setText(pet.getName());
        nameLayout.setHint(getString(requiresName ? R.string.name_ : R.string.name));
        // A custom breed overrides the listed one. This runs after the breed lookup, so its text
        // wins, and breedId is nulled on the pet so only one breed form is kept.
        if (!TextUtils.isEmpty(pet.getBreedOther())) {
            pet.setBreedId(null);
            breedEdit.setText(pet.getBreedOther());
        }
        if (!TextUtils.isEmpty(pet.getAgeDate())) {
            ageEdit.setText(pet.getAgeDate());
            clearAgeButton.setVisibility(View.VISIBLE);
        }
        if (pet.getGender() != null) {
            genderEdit.setText(pet.getGender().getTitle());
        }

        // Only a stored remote photo is loaded. onActivityResult nulls it after a local edit, so
        // later re-renders keep the local preview.
        if (pet.getPhoto() != null) {
            Picasso.get()
                    .load(pet.getPhoto().getSrc())
                    .placeholder(R.drawable.placeholder)
                    .into(photoView);
        }
    }

    /**
     * Navigates forward to the pet list screen.
     */
    @Override
    public void showPetList(List<Pet> petList) {
        Pet newPet = new Pet();
        for (Pet itemPet : petList) {
            if (itemPet.getIs_add_now()) newPet = itemPet;
        }
        getRouter6().navigateTo(MyPetsFragment.newScreen());
    }

    /**
     * Exits through the router and returns true.
     */
    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    /**
     * Two-step photo flow: request 110 picks an image from the gallery, and request 2110 returns
     * it from ImageEditActivity.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image's URI goes to the editor as a string extra "uri", and the editor's
        // result comes back under 2110.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getData() != null) {
                        Uri selectedImage = data.getData();
                        Intent intent = new Intent(getContext(), ImageEditActivity.class);
                        intent.putExtra("uri", selectedImage.toString());
                        startActivityForResult(intent, 2110);
                    }
                }
            }
        }
        // The edited URI is kept only if its bitmap loads. On any exception a toast is shown and
        // photoUri keeps its previous value.
        if (requestCode == 2110) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri editedUri = Uri.parse(data.getStringExtra("uri"));
                    Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(), editedUri);
                    photoUri = editedUri;
                    // Dropping the server photo stops showPet from loading the old remote image
                    // over this local preview.
                    pet.setPhoto(null);
                    photoView.setImageBitmap(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Не удалось загрузить фото", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only the photo view uses this listener, so any click here opens the gallery picker with
     * request code 110.
     */
    @Override
    public void onClick(View v) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 110);
    }

    /**
     * Reads the pet and the category list that newInstance's caller put into the arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pet = (Pet) getArguments().getSerializable("pet");
        petCategories = (List<PetsCategory>) getArguments().getSerializable("petsCategories");
    }

    /**
     * The layout is inflated and wired only on the first call; later calls return the cached root
     * with its listeners and values intact.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.add_pet_frg, null);
            initViews();
        }
        return rootView;
    }

    /**
     * Destroys the presenter whenever the view goes away, while onResume attaches this view again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * On leaving an empty required field, an error is set on its layout; on focus or leaving with
     * text, the error state is turned off.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        TextInputLayout field = (TextInputLayout) v.getTag();
        if (!hasFocus && editText.getText().length() == 0) {
            field.setEnabled(true);
            field.setError(getString(R.string.empty_field_error));

        } else {
            field.setErrorEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Attaches this fragment to the presenter on every resume, passing null as the second
     * argument, and hides the footer again.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this, null);
        setFooterVisible(false);
    }

    /**
     * The weight is written to the pet before validation, so it is updated even when saving stops
     * at an empty field; an empty weight field stores null.
     */
    public void saveEntry() {
        if (!TextUtils.isEmpty(weightEdit.getText())) {
            pet.setWeight(Float.parseFloat(weightEdit.getText().toString()));
        } else {
            pet.setWeight(null);
        }
        if (validateFields()) {
            // With a local photo, the bitmap is decoded and sent as a "photo" part. If decoding
            // throws IOException, the trace is printed and no upload happens.
            if (photoUri != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(), photoUri);
                    presenter.uploadPet(ShopUiUtils.createImagePart(getContext(),
                            bitmap, "photo"), nameEdit.getText().toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else presenter.uploadPet(null, nameEdit.getText().toString());
        }
    }

    /**
     * Reverses onAgeSelected: empties the field, hides the clear button and removes the date from
     * the pet.
     */
    public void clearAge() {
        ageEdit.setText(null);
        clearAgeButton.setVisibility(View.GONE);
        presenter.getPet().setAgeDate(null);
    }

    /**
     * Opens the date picker, passing the fragment's current root view.
     */
    public void onAgeFieldClickAction() {
        showAgeDatePicker(getView());
    }
}
