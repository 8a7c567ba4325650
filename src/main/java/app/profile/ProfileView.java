/*
 * Calls ProfilePresenterImpl makes into the profile screen on top of GoodsView; ProfileFragment
 * turns each into row visibility or text, and showAddress takes null to show the no-address text.
 */
package app.profile;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Segment;
import com.zaldanix.lapy.models.User;

import java.util.List;

import app.mvp.GoodsView;

public interface ProfileView extends GoodsView {

    void setBonusBlockVisible(boolean visible);

    void setStampsVisible(boolean visible);

    void showAddress(Address address);

    void setGameVisible(boolean visible);

    void showCity(String city);

    void setAuthorized(boolean authorized);

    void showSegments(boolean caringOwner, List<Segment> coSegments);

    void showFavorites(List<ProductSimple> favorites);

    void openUrl(String url);

    void showUser(User user);
}
