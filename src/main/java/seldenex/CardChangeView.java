/*
 * Callbacks the card-change presenter uses to report the results of code and card requests.
 */
package seldenex;

import app.mvp.BaseView;

public interface CardChangeView extends BaseView {
	void showCardChanged(String message);

	void showError(String message);

	void showCodeSent(String captchaId);
}
