/*
 * Callback through which a successful claim hands the prize data to the screen.
 */
package app.quest;

import com.zaldanix.lapy.models.PrizeData;

import app.mvp.BaseView;

public interface ChoosePrizeView extends BaseView {
    void showPrize(PrizeData data);
}
