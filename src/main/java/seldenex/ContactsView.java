/*
 * Callbacks for the contacts page: prefill fields, then open the final page.
 */
package seldenex;

import com.zaldanix.lapy.models.Profile;

import app.mvp.BaseView;

public interface ContactsView extends BaseView {
    void openFinalPage(Profile profile);
    void fillContacts(String phone, String email);
}
