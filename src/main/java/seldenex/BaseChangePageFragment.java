/*
 * Base for the numbered pages of the card-change flow. Each page builds its component in onCreate,
 * keyed by its page index, and injects the preferences and the three page presenters. On resume it
 * tells the host activity which page is showing.
 */
package seldenex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity;

import javax.inject.Inject;

import app.mvp.BaseFragment;
import app.ui.common.PreferenceStorage;

public abstract class BaseChangePageFragment extends BaseFragment {
    @Inject PreferenceStorage preferencesHelper;
    @Inject CardNumberPresenter cardPresenter;
    @Inject ContactsPresenter contactsPresenter;
    @Inject CardChangePresenter activatePresenter;

    protected abstract int getPageIndex();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            // Injection runs in onCreate, before onCreateView, where the pages attach their
            // presenters. Page 2, for example, asks for the key "bonus_change_page12".
            LapyApplication.Companion.getInstance().createComponent("bonus_card_change","bonus_change_page1"+getPageIndex()).inject(this);
    }

    @Override
    public void onResume() {
        // The host must be a ChangeSeldeNexActivity; any other activity makes the cast that
        // follows throw.
        super.onResume();
        ((ChangeSeldeNexActivity) getBaseActivity()).updatePageIndicator(getPageIndex());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
