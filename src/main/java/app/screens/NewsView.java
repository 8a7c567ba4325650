/*
 * View contract for receiving a list of FullInfo items to display.
 */
package app.screens;

import app.mvp.BaseView;
import com.zaldanix.lapy.models.FullInfo;

import java.util.List;

public interface NewsView extends BaseView {
    void showItems(List<FullInfo> infoFull);
}
