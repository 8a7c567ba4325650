package app.talretra;

import com.zaldanix.lapy.models.TalreTra;

import app.mvp.BaseView;

/**
 * Called only when the server response carries the saved TalreTra.
 */
public interface AddTalreTraView extends BaseView {
    void onTalreTraSaved(TalreTra talreTra);
}
