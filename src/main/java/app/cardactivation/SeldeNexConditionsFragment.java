/*
 * Shows the bonus card conditions screen with two buttons. Activate pushes the activation root
 * screen onto this fragment's router, and info starts InfoActivity with the "bonus_card_info"
 * type. The activation root returns here with backTo, so this screen needs to stay in the router
 * chain beneath it. Back is left for the host to handle.
 */
package app.cardactivation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class SeldeNexConditionsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bonus_card_cond_frg, null);

        // The cast expects the layout's button to be a TextViewFontExt; only its click listener is
        // used.
        TextViewFontExt buttonActivate = (TextViewFontExt)view.findViewById(R.id.btnActivateCard);
        View buttonInfo = view.findViewById(R.id.seldeNexInfo);

        buttonActivate.setOnClickListener(this::onActivateClick);
        buttonInfo.setOnClickListener(this::onInfoClick);

        return view;
    }

    /**
     * The arguments bundle is empty, and each getFragment call returns the same instance.
     */
    public static SupportAppScreen createScreen() {

        Bundle bundle = new Bundle();
        SeldeNexConditionsFragment fragment = new SeldeNexConditionsFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    private void onActivateClick(View v) {
        navigateToActivation();
    }

    private void onInfoClick(View view) {
        openInfoScreen();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the host deal with the back press.
        return false;
    }

    public void navigateToActivation() {
        // navigateTo keeps this screen below the activation root, which is what its backTo depends
        // on.
        getRouter6().navigateTo(SeldeNexActivateRootFragment.createScreen());
    }

    @Override
    protected boolean isActionbarEnabled() {
        return false;
    }

    public void openInfoScreen() {
        Intent intent = new Intent(getContext(), InfoActivity.class);
        intent.putExtra("type", "bonus_card_info");
        startActivity(intent);
    }
}
