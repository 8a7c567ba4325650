/*
 * Lists news or letter items for the type string passed to createScreen, and opens an item's
 * detail screen on tap. onCreate injects NewsPresenter and reads the type back from the arguments.
 * onCreateView attaches the presenter and then either reuses the existing adapter or asks the
 * presenter to load items, which arrive through showItems. The adapter field is never cleared when
 * the view goes away, so a recreated view is filled from it without a new load.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import app.adapters.NewsAdapter;
import app.info.InfoFragment;
import app.mvp.BaseFragment;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.Info;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class NewsFragment extends BaseFragment implements NewsView, AdapterView.OnItemClickListener {
  /**
   * The type goes into the arguments bundle so onCreate can read it back. The returned screen
   * always yields this one fragment instance.
   */
  public static SupportAppScreen createScreen(String type) {
    final NewsFragment fragment = new NewsFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("type", type);
    fragment.setArguments(bundle);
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

  /**
   * Created on the first showItems call and kept across view recreation. Null means no items have
   * been shown yet.
   */
  NewsAdapter adapter;
  ListView listView;
  String type;
  View emptyView;
  TextViewFontExt emptyText;
  @Inject
  NewsPresenter presenter;
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LapyApplication.Companion.getInstance().createComponent("main", "news").inject(this);
    // Depends on the arguments set by createScreen; if there are none, getArguments returns null
    // and this line fails.
    type = (String) getArguments().getSerializable("type");
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.simple_list_frg, null);
    emptyView = rootView.findViewById(R.id.emptyActionNews);
    emptyText = (TextViewFontExt)rootView.findViewById(R.id.txtEmpty);
    presenter.attachView(this, null);
    listView = rootView.findViewById(R.id.lv);
    TextView txtTitle = findTitleView(rootView);
    // Any type other than "news", including "letters", gets the articles title.
    txtTitle.setText(type.equals("news") ? R.string.news : R.string.articles);
    listView.setOnItemClickListener(this);
    // An adapter from an earlier view is reattached to the new ListView. Otherwise the presenter
    // loads, using its cached list when it has a non-empty one.
    if (adapter != null ){
      listView.setAdapter(adapter);
    } else {
      presenter.loadItems(type);
    }

    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    presenter.destroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter item is cast to FullInfo. The item itself, its id and this screen's type are
    // bundled as arguments for InfoFragment.
    Info item = (FullInfo) adapter.getItem(position);
    Bundle bundle = new Bundle();
    bundle.putSerializable("info", item);
    bundle.putString("id", item.getId());
    bundle.putString("type", type);
    getRouter6().navigateTo(InfoFragment.Companion.createScreen(bundle));
  }

  @Override public void showItems(List<FullInfo> infoFull) {
    // A null or empty list shows the placeholder with its own text for "news" and for "letters".
    // Other types, and non-empty lists, leave the placeholder's visibility as it was.
    if(ShopUiUtils.isNullOrEmpty(infoFull) && type.equals("news")){
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.empty_news);
    }
    if(ShopUiUtils.isNullOrEmpty(infoFull) && type.equals("letters")) {
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.empty_letters);
    }
    // The adapter is created and set on the first delivery only; later deliveries just replace its
    // items.
    if (adapter == null) {
      adapter = new NewsAdapter();
      listView.setAdapter(adapter);
    }
    adapter.setItems(infoFull);
  }
}
