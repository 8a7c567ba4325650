/*
 * Hosts the phone login flow in content_frame through the Cicerone router that RouterPresenter
 * holds. On first creation it makes AuthFragment, with "isLogin" set, the root screen. The
 * presenter is attached in onCreate, resumed in onResume and detached in onDestroy.
 */
package com.zaldanix.lapy.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.auth.AuthFragment;
import app.auth2.NavigatorView;
import app.auth2.RouterPresenter;
import app.mvp.InjectableActivity;

import com.zaldanix.lapy.R;

import javax.inject.Inject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;

/**
 * Hosts the phone login flow: AuthFragment with "isLogin", which finishes this activity (with RESULT_OK once
 * the user is in).
 */
public class LoginActivity extends InjectableActivity implements NavigatorView {

    @Inject
    RouterPresenter presenter;

    private Navigator navigator;

    @Override
    public Navigator getNavigator() {
        if (navigator == null) {
            // Built on first request and reused afterwards, so every command goes to the same
            // fragment manager and container.
            navigator = new SupportAppNavigator(this, getSupportFragmentManager(), R.id.content_frame);
        }
        return navigator;
    }

    @Override
    public Router getRouter() {
        return presenter.getRouter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        presenter.attachView(this, savedInstanceState);
        // After recreation the fragment manager restores the login fragment itself, so the root
        // screen is set only on first creation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("isLogin", true);
            getRouter().newRootScreen(AuthFragment.newInstance(args));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
