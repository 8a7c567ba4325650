/*
 * View contract that adds closing the screen after a save.
 */
package app.ui.address;

import app.mvp.BaseView;

public interface AddDeliveryAddressView extends BaseView {

    void hideKeyboardAndExit();
}
