/*
 * Applies a pay type picked in the second order's chooser. It clears the order's variant flags,
 * stores the index, updates the label, sets order.payType and calls updatePayButtons(2). It
 * reaches the fragment through the listener's package-private fields, and a negative choice does
 * nothing.
 */
package app.di.network;

import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

class PayMethodChooserCallback implements ShopUiUtils.ChoiceListener {
    final PayMethodListener listener;
    final List payTypes;

    PayMethodChooserCallback(PayMethodListener listener, List payTypes) {
        this.listener = listener;
        this.payTypes = payTypes;
    }

    @Override
    public void onPositiveChosen(int selected) {
        listener.fragment.selectedPayIndexSecond = selected;
        listener.fragment.resetPayVariants(listener.order);
        listener.fragment.selectedPayIndexSecond = selected;
        PayTypeItem payTypeItem = (PayTypeItem) payTypes.get(selected);
        listener.fragment.payTypeSecond.setText(listener.fragment.payTypeToString(payTypeItem.payType));
        listener.order.payType = payTypeItem.payType;
        listener.fragment.updatePayButtons(2);
    }

    @Override
    public void onNegativeChosen() {

    }
}
