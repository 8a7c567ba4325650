/*
 * Static screen with four social-network buttons, each opening a group link read from string
 * resources through ShopUiUtils.openUrl with the current context. It has no presenter and loads no
 * server data, yet onCreate still builds the "social_network" component and injects into this
 * fragment. A back press exits the router, and createScreen returns a screen that always yields
 * the same fragment instance.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import app.mvp.BaseFragment;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.tools.ShopUiUtils;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class SocialNetworkFragment extends BaseFragment {
  public static SupportAppScreen createScreen() {
    final SocialNetworkFragment fragment = new SocialNetworkFragment();
    return new SupportAppScreen() {
      @Override public Fragment getFragment() {
        return fragment;
      }
    };
  }

  @Override public boolean onBackPressed() {
    getRouter6().exit();
    return true;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LapyApplication.Companion.getInstance().createComponent("main", "social_network").inject(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.social_network_frg, null);
    // Each button id is mapped to its own open method. The link targets live in string resources,
    // so changing one needs no code change.
    view.findViewById(R.id.vk).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openVk();
      }
    });
    view.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openFacebook();
      }
    });
    view.findViewById(R.id.odnoklassniki).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openOdnoklassniki();
      }
    });
    view.findViewById(R.id.instagram).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openInstagram();
      }
    });
    TextView txtTitle = findTitleView(view);
    txtTitle.setText(R.string.social_network_title);
    return view;
  }

  /**
   * getString and getContext need the fragment to be attached, which holds here because these run
   * only from clicks on its shown view.
   */
  public void openFacebook() {
    ShopUiUtils.openUrl(getString(R.string.facebook_group), getContext());
  }

  public void openInstagram() {
    ShopUiUtils.openUrl(getString(R.string.instagram_group), getContext());
  }

  public void openOdnoklassniki() {
    ShopUiUtils.openUrl(getString(R.string.odnoklassniki_group), getContext());
  }

  public void openVk() {
    ShopUiUtils.openUrl(getString(R.string.vk_group), getContext());
  }
}
