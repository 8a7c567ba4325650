/*
 * Root menu of the orders section: three tappable containers each send the router to another
 * screen, and one of those routes needs a stored user. Whether the divider shows is fixed once,
 * when the view is built, from the stored active-orders flag. The second container is shown or
 * hidden on every resume from whether a user is stored, so it follows a sign-in made on another
 * screen.
 */
package app.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.login.LoginActivity;

import app.databinding.MyOrdersRootBinding;
import app.injection.extra.Top10Fragment;
import app.injection.support.PurchasesFragment;
import app.mvp.BonusMenuFragment;
import app.ui.common.PreferenceStorage;
import ui.myorders.MyOrdersFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class MyOrdersRootFragment extends BonusMenuFragment {

    /**
     * Filled by MyOrdersRootFragment_MembersInjector; read for the stored user and the
     * active-orders flag.
     */
    @Inject PreferenceStorage preferencesHelper;

    private MyOrdersRootBinding binding;

    private void onFirstSectionClick(View view) {
        openSecondSection();
    }

    private void onSecondSectionClick(View view) {
        openAuthorizedSection();
    }

    private void onThirdSectionClick(View view) {
        openThirdSection();
    }

    /**
     * The fragment is created once, at once, and getFragment hands back that same instance each
     * time it is called.
     */
    public static SupportAppScreen getScreen() {
        MyOrdersRootFragment fragment = new MyOrdersRootFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * This fragment and the one below leave the favorite callbacks empty; none of this screen's
     * code holds a product list.
     */
    @Override
    public void updateFavorite(String productId, boolean isFavorite) {

    }

    @Override
    public void showFavoriteProgress(String productId, boolean isFavorite) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void openThirdSection() {
        getRouter6().navigateTo(Top10Fragment.newScreen());
    }

    public void openSecondSection() {
        getRouter6().navigateTo(MyOrdersFragment.createScreen());
    }

    /**
     * With a stored user the router opens the PurchasesFragment screen; otherwise a two-button
     * alert appears, its positive choice starts LoginActivity, and its negative choice and the
     * result argument are ignored.
     */
    public void openAuthorizedSection() {
        if (preferencesHelper.getUser() != null) {
            getRouter6().navigateTo(PurchasesFragment.newInstance());
        } else {
            ShopUiUtils.showAlertDialog(
                    getContext(),
                    getString(R.string.favorite_auth_popap_title2),
                    getString(R.string.favorite_auth_popap_text2),
                    getString(R.string.enter),
                    getString(R.string.cancel),
                    new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int result) {
                            startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                        }

                        @Override
                        public void onNegativeChosen() {}
                    });
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onResume reads secondContainer from it.
        binding = MyOrdersRootBinding.inflate(inflater, container, false);

        // Setup click listeners
        binding.firstContainer.setOnClickListener(this::onFirstSectionClick);
        // firstContainer opens the MyOrdersFragment screen, thirdContainer runs the sign-in-gated
        // purchases route, and secondContainer opens the Top10Fragment screen.
        binding.thirdContainer.setOnClickListener(this::onSecondSectionClick);
        binding.secondContainer.setOnClickListener(this::onThirdSectionClick);

        binding.divider.setVisibility(preferencesHelper.hasActiveOrders() ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so coming back from LoginActivity with a user reveals the
        // container.
        binding.secondContainer.setVisibility(preferencesHelper.getUser() == null ? View.GONE : View.VISIBLE);
    }
}
