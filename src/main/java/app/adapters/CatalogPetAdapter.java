/*
 * Shows pet products as rows with a picture, the brand in bold before the title, and an add button
 * whose look and action follow the item's added flag. Rows come from the list held by
 * ListRecyclerAdapter, so callers fill it with setItems or addItems before binding. Each bind
 * reads the PetProduct at its position, loads the picture with Picasso and wires two callbacks
 * into PetActionListener: onAddClick for items not yet added and onItemClick for the whole row.
 * The PreferenceStorage field is filled through the app's dependency component when the adapter is
 * built.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.PetProduct;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class CatalogPetAdapter extends ListRecyclerAdapter<PetProduct> {

    /**
     * Receives both row callbacks; set once in the constructor and used by every click handler
     * created during binding.
     */
    PetActionListener listener;

    /**
     * Filled by the injection call in the constructor; no code in this class reads it.
     */
    @Inject
    PreferenceStorage preferencesHelper;

    /**
     * Injection runs inside the constructor, so the adapter is complete as soon as it is built;
     * the application instance and its component must already exist by then.
     */
    public CatalogPetAdapter(PetActionListener listener) {
        this.listener = listener;
        LapyApplication.Companion
                .getInstance()
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates PetViewHolder.
        PetViewHolder petViewHolder = (PetViewHolder) holder;
        ProductSimple product = getItem(position).productSimple;
        // Formatted as HTML so the brand shows in bold ahead of the plain title: brand "B" and
        // title "T" give "<font><b>B</b></font> T", which Html.fromHtml turns into styled text.
        String productTitle = String.format("<font><b>%s</b></font> %s", product.getBrand_name(), product.getTitle());
        petViewHolder.productName.setText(Html.fromHtml(productTitle));
        Picasso.get()
                .load(product.getPicture())
                .placeholder(R.drawable.placeholder)
                .into(petViewHolder.productImage);

        // The listener is cleared for added items because a recycled holder keeps whatever
        // listener its previous row set; without the null, an added product could still fire
        // onAddClick.
        if (!getItem(position).added)
            petViewHolder.addButton.setOnClickListener(view -> listener.onAddClick(getItem(position).productSimple));
        else
            petViewHolder.addButton.setOnClickListener(null);

        // Both colours are used only in the pre-Lollipop branch, where the button gets a flat
        // colour: accent while not added, green once added.
        int defaultColor = ContextCompat.getColor(petViewHolder.addButton.getContext(), R.color.colorAccent);
        int addColor = ContextCompat.getColor(petViewHolder.addButton.getContext(), R.color.green_add);
        // From Lollipop on, the background switches between two drawables by the added flag. The
        // label text follows the same flag in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Drawable drawable = petViewHolder.addButton.getContext().getDrawable(!getItem(position).added ? R.drawable.button_orange_solid : R.drawable.button_green);
            petViewHolder.addButton.setBackground(drawable);
            petViewHolder.addButton.setText(!getItem(position).added ? "Добавить" : "Добавлено");
        } else {
            petViewHolder.addButton.setText(!getItem(position).added ? "Добавить" : "Добавлено");
            petViewHolder.addButton.setBackgroundColor(getItem(position).added ? addColor : defaultColor);
        }
        // Row taps are reported for every item, added or not, together with its added flag so the
        // listener can tell the two cases apart.
        petViewHolder.itemView.setOnClickListener(view -> listener.onItemClick(getItem(position).productSimple, getItem(position).added));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without attaching it; RecyclerView attaches the row itself later.
        return new PetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.catalog_pet_item, viewGroup, false));
    }

    /**
     * Holds the three child views of catalog_pet_item so binding does no repeated lookups.
     */
    private class PetViewHolder extends RecyclerView.ViewHolder {
        TextViewFontExt productName;
        ImageView productImage;
        TextViewFontExt addButton;

        PetViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.txtGoodName);
            productImage = itemView.findViewById(R.id.imgGood);
            addButton = itemView.findViewById(R.id.btnAdd);
        }
    }

    /**
     * Implemented by the host screen; onAddClick is only wired while the item is not yet added.
     */
    public interface PetActionListener {
        void onItemClick(ProductSimple product, boolean added);

        void onAddClick(ProductSimple product);
    }
}
