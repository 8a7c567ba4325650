/*
 * Shows PersonalOfferWrapper items as coupon cards in a RecyclerView, with one layout and holder
 * type for every row. Each bind fills the discount and description text, colours a strip by the
 * wrapper's type, and sets the use button from the offer's action type. Taps on the card, and on a
 * usable button, go to the CouponClickListener from the constructor. That listener receives the
 * offer looked up again by position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PersonalOfferWrapper;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class CouponListAdapter extends ListRecyclerAdapter<PersonalOfferWrapper> {

    /**
     * Receives both card taps and use-button taps.
     */
    CouponClickListener listener;

    public CouponListAdapter(CouponClickListener listener) {
        this.listener = listener;
    }


    public interface CouponClickListener {
        void onCouponClick(PersonalOffer personalOffer);

        void onUseCoupon(PersonalOffer personalOffer);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_listitem, parent, false);
        return new CouponViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        couponHolder.discountView.setText(getItem(position).personalOffer.getDiscount());
        couponHolder.descriptionView.setText(getItem(position).personalOffer.getText());

        // Wrapper types 1, 2 and 3 each pick their own personal_offer colour for the strip. Any
        // other type sets no colour here.
        switch (getItem(position).type) {
            case 1:
                couponHolder.colorView.setBackgroundColor(ContextCompat.getColor(couponHolder.colorView.getContext(),R.color.personal_offer_type_one));
                break;
            case 2:
                couponHolder.colorView.setBackgroundColor(ContextCompat.getColor(couponHolder.colorView.getContext(),R.color.personal_offer_type_two));
                break;
            case 3:
                couponHolder.colorView.setBackgroundColor(ContextCompat.getColor(couponHolder.colorView.getContext(),R.color.personal_offer_type_three));
                break;
        }


        // An action type equal to the string "1" marks the coupon as usable: the button is drawn
        // selected and its taps call onUseCoupon. Any other value shows the same action text with
        // the button unselected.
        if (getItem(position).personalOffer.getActionType().equals("1")) {
            couponHolder.useButton.setSelected(true);
            couponHolder.useButton.setText(getItem(position).personalOffer.getActionText());
            couponHolder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUseCoupon(getItem(position).personalOffer);
                }
            });

        } else {

            couponHolder.useButton.setSelected(false);
            couponHolder.useButton.setText(getItem(position).personalOffer.getActionText());
            // A recycled holder may still carry the listener of a usable coupon
            couponHolder.useButton.setOnClickListener(null);
        }


        // The whole card reports onCouponClick whatever the action type is.
        couponHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponClick(getItem(position).personalOffer);
            }
        });

    }

    /**
     * Holds the five views of coupon_listitem, found once per inflated row.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        TextViewFontExt discountView;
        TextViewFontExt descriptionView;
        TextViewFontExt useButton;
        View colorView;
        View containerView;

        CouponViewHolder(View view) {
            super(view);
            discountView = (TextViewFontExt) view.findViewById(R.id.txtDiscount);
            descriptionView = (TextViewFontExt) view.findViewById(R.id.txtDescription);
            useButton = (TextViewFontExt) view.findViewById(R.id.btnUse);
            colorView=view.findViewById(R.id.viewColor);
            containerView=view.findViewById(R.id.container);
        }

    }
}
