/*
 * Callbacks the promotions presenter uses to push offer types, and the actions of one type, to the
 * screen.
 */
package home;

import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.OfferType;

import java.util.List;

import app.mvp.BaseView;

public interface ActionListView extends BaseView {
	void showActions(List<FullInfo> items);

	void showActionTypes(List<OfferType> offerType);
}
