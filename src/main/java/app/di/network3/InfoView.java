/*
 * View contract that receives the info object loaded by the info presenter.
 */
package app.di.network3;

import com.zaldanix.lapy.models.Info;

import app.mvp.BaseView;

public interface InfoView extends BaseView {

  void showInfo(Info info);

}
