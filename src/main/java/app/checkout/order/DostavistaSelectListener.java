/*
 * Holds the fragment, the delivery option views, the Dostavista data and the image view, all
 * captured when the listener is made. On each click it passes them, plus the clicked view, to the
 * static NewOrderCreateFragment.onExpressDeliveryClick. Every field is final, so the listener
 * keeps no state that changes after construction.
 */
package app.checkout.order;

import android.view.View;
import android.widget.ImageView;

import com.zaldanix.lapy.models.Dostavista;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Click handler for the express (Dostavista) delivery choice: switches the order to express
 * delivery through NewOrderCreateFragment.onExpressDeliveryClick.
 */
class DostavistaSelectListener implements View.OnClickListener {
    final NewOrderCreateFragment fragment;
    final TextViewFontExt txtNormal;
    final View normal;
    final View express;
    final TextViewFontExt txtExpress;
    final TextViewFontExt txtDeliveryTime;
    final Dostavista dostavista;
    final View timeContainer;
    final ImageView imageView;

    DostavistaSelectListener(NewOrderCreateFragment fragment, TextViewFontExt txtNormal, View normal, View express,
                             TextViewFontExt txtExpress, TextViewFontExt txtDeliveryTime, Dostavista dostavista,
                             View timeContainer, ImageView imageView) {
        this.fragment = fragment;
        this.txtNormal = txtNormal;
        this.normal = normal;
        this.express = express;
        this.txtExpress = txtExpress;
        this.txtDeliveryTime = txtDeliveryTime;
        this.dostavista = dostavista;
        this.timeContainer = timeContainer;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The fields are handed over in constructor order, with the clicked view last.
        NewOrderCreateFragment.onExpressDeliveryClick(fragment, txtNormal, normal, express, txtExpress, txtDeliveryTime,
                dostavista, timeContainer, imageView, v);
    }
}
