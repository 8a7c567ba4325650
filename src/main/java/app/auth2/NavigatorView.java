/*
 * View that supplies the Cicerone navigator, which the router presenter installs while the screen
 * is resumed.
 */
package app.auth2;

import app.mvp.BaseView;

import ru.terrakok.cicerone.Navigator;

public interface NavigatorView extends BaseView {

    Navigator getNavigator();

}
