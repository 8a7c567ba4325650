/*
 * Callbacks AuthFragment implements so its presenter can update messages, timer, code input and
 * agreement, report success and track.
 */
package app.auth;

import com.zaldanix.lapy.models.User;

import app.mvp.BaseView;

public interface AuthView extends BaseView {
    void showMessage(String s);

    void showTimer(String formattedLeftTime);

    void onAuthSuccess();

    void saveUser(User user);

    void setCodeInputVisible(boolean codeInputVisible);

    void setAgreementChecked(boolean value);

    void trackView();
}
