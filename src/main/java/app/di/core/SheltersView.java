/*
 * View contract for the shelters screen: it receives the loaded list to display.
 */
package app.di.core;

import com.zaldanix.lapy.models.Shelter;

import java.util.List;

import app.mvp.BaseView;

public interface SheltersView extends BaseView {
    void showShelters(List<Shelter> shelters);
}
