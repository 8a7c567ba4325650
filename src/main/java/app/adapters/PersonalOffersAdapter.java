/*
 * Shows personal offers in a RecyclerView in three designs picked by each item's type. Every type
 * inflates the same layout; onBindViewHolder then sets header and colour backgrounds per type,
 * fills discount, text, promocode and date, draws a barcode of the promocode, and wires copy and
 * send buttons to the listener. Type 1 alone also restyles the copy button and promocode text.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.PersonalOfferWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class PersonalOffersAdapter extends ListRecyclerAdapter<PersonalOfferWrapper> {

    /**
     * Receives promocode copy and send requests from every row.
     */
    OfferActionListener listener;

    public PersonalOffersAdapter(OfferActionListener listener) {
        // Runs injection through the application's component at construction, before any binding.
        LapyApplication.Companion.getInstance().getAppComponent().inject(this);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        PersonalOfferWrapper item = getItem(position);
        // The type stored on the wrapper becomes the view type, so it decides both the holder pool
        // and the design in onBindViewHolder.
        return item.type;
    }

    // View types 0, 1 and 2 select the three offer designs.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PersonalOfferWrapper item = getItem(position);
        final OfferViewHolder viewHolder;
        // There is no default case, so a type other than 0, 1 or 2 gets a holder that is left
        // unbound.
        switch (holder.getItemViewType()) {
            case 0:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.header.setBackgroundResource(R.drawable.personal_offer_type_one);
                viewHolder.colorView.setBackgroundResource(R.drawable.personal_offer_type_one);
                viewHolder.discount.setText(item.personalOffer.getDiscount());
                viewHolder.text.setText(item.personalOffer.getText());
                viewHolder.promocode.setText(item.personalOffer.getPromocode());
                viewHolder.date.setText(item.personalOffer.getDate_active());
                try {
                    // The barcode encodes the promocode. Its size comes from dimension resources
                    // cast to int, which drops the fraction, e.g. 240.7 becomes 240 pixels. On
                    // failure the trace is printed and the image is cleared.
                    viewHolder.barcodeImage.setImageBitmap(ShopUiUtils.createBarcode(item.personalOffer.getPromocode(), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeWidthHome), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeHeightHome)));
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.barcodeImage.setImageBitmap(null);
                }
                // Listeners are replaced on each bind, so a recycled holder always reports the
                // promocode of the item it now shows.
                viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.copyPromocode(item.personalOffer.getPromocode());
                    }
                });
                viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.sendPromocode(item.personalOffer.getPromocode());
                    }
                });
                break;
            case 1:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.header.setBackgroundResource(R.drawable.personal_offers_type_two);
                viewHolder.colorView.setBackgroundResource(R.drawable.personal_offers_type_two);
                // Cases 0 and 2 never reset these button and text colours, which holds because
                // holders are pooled per view type, so a type 1 holder is only rebound to type 1
                // items.
                viewHolder.copyButton.setBackgroundResource(R.drawable.btn_type_two);
                viewHolder.copyButton.setTextColor(ContextCompat.getColor(viewHolder.copyButton.getContext(), R.color.white_));
                viewHolder.promocode.setTextColor(ContextCompat.getColor(viewHolder.promocode.getContext(), R.color.white_));
                viewHolder.discount.setText(item.personalOffer.getDiscount());
                viewHolder.text.setText(item.personalOffer.getText());
                viewHolder.promocode.setText(item.personalOffer.getPromocode());
                viewHolder.date.setText(item.personalOffer.getDate_active());
                try {
                    // Same barcode step as the first design, with the same fallback to an empty
                    // image.
                    viewHolder.barcodeImage.setImageBitmap(ShopUiUtils.createBarcode(item.personalOffer.getPromocode(), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeWidthHome), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeHeightHome)));
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.barcodeImage.setImageBitmap(null);
                }
                viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.copyPromocode(item.personalOffer.getPromocode());
                    }
                });
                viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.sendPromocode(item.personalOffer.getPromocode());
                    }
                });
                break;
            case 2:
                viewHolder = (OfferViewHolder) holder;
                // The third design differs from the first only in these two backgrounds.
                viewHolder.header.setBackgroundResource(R.drawable.personal_offers_type_three);
                viewHolder.colorView.setBackgroundResource(R.drawable.personal_offers_type_three);
                viewHolder.discount.setText(item.personalOffer.getDiscount());
                viewHolder.text.setText(item.personalOffer.getText());
                viewHolder.promocode.setText(item.personalOffer.getPromocode());
                viewHolder.date.setText(item.personalOffer.getDate_active());
                try {
                    viewHolder.barcodeImage.setImageBitmap(ShopUiUtils.createBarcode(item.personalOffer.getPromocode(), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeWidthHome), (int) viewHolder.barcodeImage.getContext().getResources().getDimension(R.dimen.barCodeHeightHome)));
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.barcodeImage.setImageBitmap(null);
                }
                viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.copyPromocode(item.personalOffer.getPromocode());
                    }
                });
                viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.sendPromocode(item.personalOffer.getPromocode());
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewHolder) {
        // The second parameter is the view type; it is unused because all three designs share this
        // layout.
        return new OfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_offers_listitem, parent, false));
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        TextViewFontExt discount;
        TextViewFontExt text;
        TextViewFontExt promocode;
        TextViewFontExt sendButton;
        TextViewFontExt copyButton;
        TextViewFontExt date;
        ImageView barcodeImage;
        View header;
        View colorView;

        OfferViewHolder(View view) {
            super(view);
            // The discount text is shown in the view with the title id.
            discount = view.findViewById(R.id.txtTitle);
            text = view.findViewById(R.id.txtDescription);
            promocode = view.findViewById(R.id.txtPromocode);
            sendButton = view.findViewById(R.id.btnSendCode);
            copyButton = view.findViewById(R.id.btnCopy);
            header = view.findViewById(R.id.headerView);
            colorView = view.findViewById(R.id.colorView);
            barcodeImage = view.findViewById(R.id.imgBonusBar);
            date = view.findViewById(R.id.txtDate);
        }
    }

    /**
     * Implemented by the screen hosting the list; each method receives the raw promocode string of
     * the tapped offer.
     */
    public interface OfferActionListener {
        void sendPromocode(String code);
        void copyPromocode(String code);
    }
}
