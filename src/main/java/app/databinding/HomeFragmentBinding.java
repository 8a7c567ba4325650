/*
 * Declares typed, non-null references to the views of the home_frg layout and inflates that layout
 * through the data binding runtime. A concrete subclass supplies the views by position through the
 * protected constructor, which stores them in final fields; callers then reach them directly, e.g.
 * binding.viewPagerBanner. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * home_frg layout id, and the shorter one supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zaldanix.lapy.ui.views.SeldeNexView;
import com.zaldanix.lapy.ui.views.CustomHorizontalScrollView;
import com.zaldanix.lapy.ui.views.CustomScrollView;
import com.zaldanix.lapy.ui.views.DependentView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.zaldanix.lapy.ui.views.TransparentView;
import com.rd.PageIndicatorView;

/**
 * Databinding generated class.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final LinearLayout activeOrdersContainer;

  /**
   * Page indicator from the com.rd library. Nothing in this binding connects it to
   * viewPagerBanner, so any syncing of pages is done by the code that holds the binding.
   */
  @NonNull
  public final PageIndicatorView bannersIndicator;

  @NonNull
  public final SeldeNexView seldeNex;

  @NonNull
  public final LinearLayout brandsContainer;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final LinearLayout categoriesView;

  /**
   * The social links facebookButton, instagramButton, odnoklassnikiButton, vkButton and
   * youtubeButton are plain LinearLayouts, and this binding attaches no click handling to them.
   */
  @NonNull
  public final LinearLayout facebookButton;

  /**
   * Brand images are declared, assigned and taken as parameters in string order (1, 10, 11, 12, 2
   * … 9), not numeric order. Keep that order when adding slots, because the constructor is
   * positional.
   */
  @NonNull
  public final ImageView imgBrand1;

  @NonNull
  public final ImageView imgBrand10;

  @NonNull
  public final ImageView imgBrand11;

  @NonNull
  public final ImageView imgBrand12;

  @NonNull
  public final ImageView imgBrand2;

  @NonNull
  public final ImageView imgBrand3;

  @NonNull
  public final ImageView imgBrand4;

  @NonNull
  public final ImageView imgBrand5;

  @NonNull
  public final ImageView imgBrand6;

  @NonNull
  public final ImageView imgBrand7;

  @NonNull
  public final ImageView imgBrand8;

  @NonNull
  public final ImageView imgBrand9;

  @NonNull
  public final LinearLayout instagramButton;

  @NonNull
  public final LinearLayout odnoklassnikiButton;

  @NonNull
  public final LinearLayout rrContainer;

  @NonNull
  public final LinearLayout rrSecondContainer;

  /**
   * Two RecyclerViews, each with its own container (rrContainer, rrSecondContainer). This binding
   * sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvRR;

  @NonNull
  public final RecyclerView rvRRSecond;

  @NonNull
  public final ConstraintLayout shopsContainer;

  @NonNull
  public final TextViewFontExt shopsTitle;

  @NonNull
  public final LinearLayout slimBannerContainer;

  @NonNull
  public final TextViewFontExt txtAllAction;

  @NonNull
  public final TextViewFontExt txtAllBrands;

  @NonNull
  public final TextViewFontExt txtAllShops;

  @NonNull
  public final TextViewFontExt txtCatalogTitle;

  @NonNull
  public final CustomScrollView vScroll;

  /**
   * viewPagerAction, viewPagerActionNew, viewPagerActiveOrders and viewPagerWeekGoods are
   * ViewPager, which takes a PagerAdapter. viewPagerBanner and viewPagerShops are ViewPager2,
   * which takes a RecyclerView.Adapter. Changing a type here also means changing the matching cast
   * in the subclass and the layout.
   */
  @NonNull
  public final ViewPager viewPagerAction;

  @NonNull
  public final ViewPager viewPagerActionNew;

  @NonNull
  public final ViewPager viewPagerActiveOrders;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  @NonNull
  public final ViewPager2 viewPagerShops;

  @NonNull
  public final ViewPager viewPagerWeekGoods;

  @NonNull
  public final LinearLayout vkButton;

  @NonNull
  public final LinearLayout weekGoodsContainer;

  /**
   * Indicator for the week goods pager; like bannersIndicator, it is a com.rd PageIndicatorView.
   */
  @NonNull
  public final PageIndicatorView weekGoodsIndicator;

  @NonNull
  public final TextViewFontExt weekGoodsTitle;

  @NonNull
  public final LinearLayout youtubeButton;

  /**
   * Every parameter is matched by position against the casts in the subclass constructor, so the
   * order, count and types must stay in step with it. _localFieldCount is the number of observable
   * fields the subclass tracks, and it is passed on to ViewDataBinding unchanged.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, LinearLayout activeOrdersContainer, DependentView backLayer,
      PageIndicatorView bannersIndicator, SeldeNexView seldeNex, LinearLayout brandsContainer,
      LinearLayout categoriesContainer, LinearLayout categoriesView, LinearLayout facebookButton,
      CustomHorizontalScrollView hScroll, ImageView imgBrand1, ImageView imgBrand10,
      ImageView imgBrand11, ImageView imgBrand12, ImageView imgBrand2, ImageView imgBrand3,
      ImageView imgBrand4, ImageView imgBrand5, ImageView imgBrand6, ImageView imgBrand7,
      ImageView imgBrand8, ImageView imgBrand9, LinearLayout instagramButton, FrameLayout mapContainer,
      LinearLayout odnoklassnikiButton, LinearLayout rrContainer, LinearLayout rrSecondContainer,
      RecyclerView rvRR, RecyclerView rvRRSecond, ConstraintLayout shopsContainer,
      TextViewFontExt shopsTitle, LinearLayout slimBannerContainer, TransparentView transparentView,
      TextViewFontExt txtAllAction, TextViewFontExt txtAllBrands, TextViewFontExt txtAllShops,
      TextViewFontExt txtCatalogTitle, CustomScrollView vScroll, ViewPager viewPagerAction,
      ViewPager viewPagerActionNew, ViewPager viewPagerActiveOrders, ViewPager2 viewPagerBanner,
      ViewPager2 viewPagerShops, ViewPager viewPagerWeekGoods, LinearLayout vkButton,
      LinearLayout weekGoodsContainer, PageIndicatorView weekGoodsIndicator,
      TextViewFontExt weekGoodsTitle, LinearLayout youtubeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.activeOrdersContainer = activeOrdersContainer;
    this.bannersIndicator = bannersIndicator;
    this.seldeNex = seldeNex;
    this.brandsContainer = brandsContainer;
    this.categoriesContainer = categoriesContainer;
    this.categoriesView = categoriesView;
    this.facebookButton = facebookButton;
    this.imgBrand1 = imgBrand1;
    this.imgBrand10 = imgBrand10;
    this.imgBrand11 = imgBrand11;
    this.imgBrand12 = imgBrand12;
    this.imgBrand2 = imgBrand2;
    this.imgBrand3 = imgBrand3;
    this.imgBrand4 = imgBrand4;
    this.imgBrand5 = imgBrand5;
    this.imgBrand6 = imgBrand6;
    this.imgBrand7 = imgBrand7;
    this.imgBrand8 = imgBrand8;
    this.imgBrand9 = imgBrand9;
    this.instagramButton = instagramButton;
    this.odnoklassnikiButton = odnoklassnikiButton;
    this.rrContainer = rrContainer;
    this.rrSecondContainer = rrSecondContainer;
    this.rvRR = rvRR;
    this.rvRRSecond = rvRRSecond;
    this.shopsContainer = shopsContainer;
    this.shopsTitle = shopsTitle;
    this.slimBannerContainer = slimBannerContainer;
    this.txtAllAction = txtAllAction;
    this.txtAllBrands = txtAllBrands;
    this.txtAllShops = txtAllShops;
    this.txtCatalogTitle = txtCatalogTitle;
    this.vScroll = vScroll;
    this.viewPagerAction = viewPagerAction;
    this.viewPagerActionNew = viewPagerActionNew;
    this.viewPagerActiveOrders = viewPagerActiveOrders;
    this.viewPagerBanner = viewPagerBanner;
    this.viewPagerShops = viewPagerShops;
    this.viewPagerWeekGoods = viewPagerWeekGoods;
    this.vkButton = vkButton;
    this.weekGoodsContainer = weekGoodsContainer;
    this.weekGoodsIndicator = weekGoodsIndicator;
    this.weekGoodsTitle = weekGoodsTitle;
    this.youtubeButton = youtubeButton;
  }

  /**
   * Uses DataBindingUtil's default binding component. root and attachToRoot follow LayoutInflater
   * rules: with attachToRoot false, root only supplies layout parameters and the returned
   * binding's root is not added to it.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates home_frg with an explicit component object and casts the result to this type. It is
   * marked deprecated, so the three-argument overload is the one to call.
   */
  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.home_frg, root, attachToRoot, component);
  }
}
