/*
 * Hosts the card-activation flow in a child container. While resumed it attaches a navigator for
 * the "card_activate" cicerone, bound to its child fragment manager and child_frame, and it
 * removes the navigator on pause, so the screens the pages route to land inside this fragment. On
 * first view creation it starts the flow at CardNumberFragment. The pages call updatePageSelection
 * from their onResume to mark progress. Back is offered first to the current child page; otherwise
 * the router from BaseFragment returns to the conditions screen.
 */
package app.cardactivation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;

import javax.inject.Inject;

import app.mvp.BaseFragment;
import navigation.RouterHolder;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class SeldeNexActivateRootFragment extends BaseFragment {

    @Inject
    RouterHolder localCicerones;
    /**
     * Created once and reused across resume cycles.
     */
    private Navigator navigator;
    /**
     * Step indicators set in onCreateView; updatePageSelection relies on them, so it cannot run
     * before the view exists.
     */
    View page1View;
    View page2View;
    View page3View;

    private Navigator createNavigator() {
        if (navigator == null)
            navigator = new SupportAppNavigator(getBaseActivity(), getChildFragmentManager(), R.id.child_frame);
        return navigator;
    }

    private Cicerone<Router> getActivationCicerone() {
        return localCicerones.getOrCreateCicerone("card_activate");
    }

    /**
     * The fragment is built once, and every getFragment call returns that same instance.
     */
    public static SupportAppScreen createScreen() {

        Bundle bundle = new Bundle();
        SeldeNexActivateRootFragment fragment = new SeldeNexActivateRootFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }


    @Override
    public boolean onBackPressed() {
        Fragment frg = getChildFragmentManager().findFragmentById(R.id.child_frame);
        // When the child page handles back itself, nothing more is done here.
        if (frg != null && frg instanceof app.network.BackPressHandler && ((app.network.BackPressHandler) frg).onBackPressed()) {

        } else {//возвращаем на карту бонуса
            // This uses the router from BaseFragment, not the activation cicerone's router, so the
            // whole activation screen is left.
            getRouter6().backTo(SeldeNexConditionsFragment.createScreen());
        }
        // Always true, so the back press never passes beyond this fragment.
        return true;
    }

    @Override
    protected boolean isActionbarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LapyApplication.Companion.getInstance().createComponent("bonus", "bonus_activate_root").inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bonus_card_activate_root_frg, null);
        page1View = view.findViewById(R.id.page1);
        page2View = view.findViewById(R.id.page2);
        page3View = view.findViewById(R.id.page3);
        return view;
    }

    @Override
    public void onPause() {
        // Without a navigator, Cicerone keeps routing commands until one is set again in onResume,
        // so nothing is applied to the child manager while paused.
        getActivationCicerone().getNavigatorHolder().removeNavigator();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivationCicerone().getNavigatorHolder().setNavigator(createNavigator());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment frg = getChildFragmentManager().findFragmentById(R.id.child_frame);
        // After a restore the fragment manager brings back the child page itself, so the first
        // page is opened only when the frame is empty.
        if (frg == null) {
            getActivationCicerone().getRouter().replaceScreen(CardNumberFragment.createScreen());
        }
    }

    /**
     * Selection adds up as the index grows: 0 marks page 1 only, 1 marks pages 1 and 2, and 2
     * marks all three.
     */
    public void updatePageSelection(int index) {
        page1View.setSelected(index > -1);
        page2View.setSelected(index > 0);
        page3View.setSelected(index > 1);
    }
}
