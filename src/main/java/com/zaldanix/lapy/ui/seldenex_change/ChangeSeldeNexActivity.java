/*
 * Hosts a multi-step flow in a child frame, navigated by a Cicerone router kept in RouterHolder
 * under the key bonus_card_change. getRouter and the navigator binding use that same key, so
 * router commands reach the SupportAppNavigator that is set in onResume and removed in onPause.
 * The flow opens on CardNumberFragment, next to a page indicator and a toolbar call button.
 */
package com.zaldanix.lapy.ui.seldenex_change;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.tools.ShopUiUtils;

import navigation.RouterHolder;

import kotlin.Unit;

import app.mvp.InjectableActivity;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;

import seldenex.CardNumberFragment;

import javax.inject.Inject;

public class ChangeSeldeNexActivity extends InjectableActivity {
    private Navigator navigator;
    @Inject
    RouterHolder localCicerones;
    @Override
    public Router getRouter() {
        return localCicerones.getOrCreateCicerone("bonus_card_change").getRouter();
    }
    private Navigator getNavigator() {
        if (navigator == null) {
            // Created once and reused; it places fragments inside R.id.child_frame.
            navigator = new SupportAppNavigator(this, getSupportFragmentManager(), R.id.child_frame);
        }
        return navigator;
    }

    View page1View;
    View page2View;
    View page3View;
    View pageNumberView;

    public void updatePageIndicator(int pageIndex){
        // Index 0 selects the first dot, 1 the first two, and 2 or more all three; -1 selects
        // none. The page number view is hidden only for index 4, so index 3 keeps it visible with
        // all dots selected.
        page1View.setSelected(pageIndex>-1);
        page2View.setSelected(pageIndex>0);
        page3View.setSelected(pageIndex>1);

        pageNumberView.setVisibility(pageIndex == 4? View.GONE: View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_seldenex_root_frg);
        page1View = findViewById(R.id.page1);
        page2View = findViewById(R.id.page2);
        page3View = findViewById(R.id.page3);
        pageNumberView = findViewById(R.id.page_number_view);
        getToolbarController().setOnCallClickListener(this::callCallCenter);
        // Runs only on first creation; recreation from saved state keeps the restored screen.
        if (savedInstanceState == null) {
            getRouter().replaceScreen(CardNumberFragment.newInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        localCicerones.getOrCreateCicerone("bonus_card_change").getNavigatorHolder().removeNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        localCicerones.getOrCreateCicerone("bonus_card_change").getNavigatorHolder().setNavigator(getNavigator());
    }

    private Unit callCallCenter(){
        ShopUiUtils.dialPhone(this, getString(R.string.phone_call_center));
        return null;
    }

}
