/*
 * View contract for the screen that receives its loaded content through showContent.
 */
package app.ui.profile;

import com.zaldanix.lapy.models.SomeKind;

import app.mvp.BaseView;

public interface CoView extends BaseView {
    void showContent(SomeKind kind);
}
