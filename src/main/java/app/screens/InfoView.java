/*
 * View contract for screens that render a single Info item through showInfo.
 */
package app.screens;

import app.mvp.BaseView;
import com.zaldanix.lapy.models.Info;

interface InfoView extends BaseView {
    void showInfo(Info info);
}
