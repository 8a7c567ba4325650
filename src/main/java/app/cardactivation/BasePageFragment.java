/*
 * Base class for the card-activation pages. Each subclass gives its page index, which builds the
 * key of the injection component created in onCreate and tells the parent root fragment on resume
 * which step indicators to mark. The router comes from the cicerone keyed "card_activate", the
 * same key the root fragment uses when it attaches its navigator.
 */
package app.cardactivation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.CardActivateRequest;

import javax.inject.Inject;

import app.mvp.BaseFragment;
import app.ui.common.PreferenceStorage;
import navigation.RouterHolder;

import ru.terrakok.cicerone.Router;

public abstract class BasePageFragment extends BaseFragment {

    @Inject
    PreferenceStorage preferencesHelper;
    @Inject
    RouterHolder localCicerones;
    @Inject
    CardActivatePresenter presenter1;
    @Inject
    CardActivatePresenter2 presenter3;

    //данные для активации
    protected CardActivateRequest activationRequest;

    /**
     * Zero-based position of the page in the flow, used in the component key and in the parent's
     * step selection.
     */
    protected abstract int getPageIndex();

    @Override
    public Router getRouter6() {
        return localCicerones.getOrCreateCicerone("card_activate").getRouter();
    }

    @Override
    protected boolean isActionbarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is the fixed prefix with the index appended, so index 2 gives
        // "bonus_activate_page12"; injection must finish here before any injected field is read.
        LapyApplication.Companion.getInstance().createComponent("bonus", "bonus_activate_page1" + getPageIndex()).inject(this);
    }

    @Override
    public void onResume() {
        // The parent must be SeldeNexActivateRootFragment; any other parent makes the cast below
        // throw ClassCastException.
        super.onResume();
        ((SeldeNexActivateRootFragment) getParentFragment()).updatePageSelection(getPageIndex());
    }

}
