/*
 * Outcomes of a card check: an error dialog or the personal-data page.
 */
package seldenex;

import com.zaldanix.lapy.models.Profile;

import app.mvp.BaseView;

public interface CardNumberView extends BaseView {
    void showCardError();
    void openPersonalData(Profile profile);
}
