/*
 * Click handler for the second order's payment method row: it lists the order's pay types,
 * preselects the last variant flagged selected, and opens the chooser with a
 * PayMethodChooserCallback.
 */
package app.di.network;

import android.view.View;

import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.ArrayList;
import java.util.List;

class PayMethodListener implements View.OnClickListener {
    final CheckoutPayFragment fragment;
    final Order order;

    PayMethodListener(CheckoutPayFragment fragment, Order secondOrder) {
        this.fragment = fragment;
        this.order = secondOrder;
    }

    @Override
    public void onClick(View v) {
        fragment.analyticsHelper.logSimpleEvent("CheckoutFinal_PayMethod_Choose");
        List<PayTypeItem> payTypes = new ArrayList<>();
        for (int i = 0; i < order.payVariants.size(); i++) {
            payTypes.add(order.payVariants.get(i).getPayType());
            // If no variant is flagged, the previous index stays. Unlike the first order's
            // handler, this opens the chooser even when there is only one type.
            if (order.payVariants.get(i).isSelected()) fragment.selectedPayIndexSecond = i;
        }
        ShopUiUtils.showPayTypeChooser(fragment.getContext(), payTypes, fragment.selectedPayIndexSecond, new PayMethodChooserCallback(this, payTypes));
    }
}
