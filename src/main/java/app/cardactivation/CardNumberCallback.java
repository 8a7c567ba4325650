/*
 * View hook the presenter calls once the card number is accepted.
 */
package app.cardactivation;

import app.mvp.BaseView;

public interface CardNumberCallback extends BaseView {
    void next();
}
