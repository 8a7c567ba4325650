/*
 * Calls the contact page's presenter makes to prefill, verify and finish.
 */
package app.cardactivation;

import app.mvp.BaseView;

public interface ContactsView extends BaseView {
    void done();
    void fillContacts(String phone, String email);
    void openVerification(String type, String value);
}
