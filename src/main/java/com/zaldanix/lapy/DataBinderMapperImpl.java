/*
 * Maps Android layout resource ids and view tags to generated data-binding classes for this app's
 * layouts. getDataBinder looks up a layout resource id in layoutIds to get a local number between
 * 1 and 64. It checks the root view's tag and hands off to one of two switch methods, chosen by
 * blocks of 50. Each switch compares the tag with one expected "layout/<name>_0" string before
 * building that layout's binding. getLayoutId works the other way, from a tag to a resource id
 * through LayoutIdMap, and convertBrIdToString reads BrIdMap. All three tables are filled once in
 * static initializers and are only read afterward; collectDependencies adds the library's
 * base-adapters mapper.
 */
package com.zaldanix.lapy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActionHeaderBindingImpl;
import app.databinding.CartToolbarBindingImpl;
import app.databinding.GiftItemBindingImpl;
import app.databinding.OnboardingItemBindingImpl;
import app.databinding.VerifyDialogBindingImpl;
import app.databinding.FilterSortListBindingImpl;
import app.databinding.HomeFragmentBindingImpl;
import app.databinding.OnboardingLastItemBindingImpl;
import app.databinding.ShopDetailBinding;
import app.databinding.NewsItemBinding;
import app.databinding.CatalogListFragmentBindingImpl;
import app.databinding.TitleOnlyBindingImpl;
import app.databinding.OrderListItemBindingImpl;
import app.databinding.ShopListItemBindingImpl;
import app.databinding.ProductActionBindingImpl;
import app.databinding.ChancesFragmentBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.PackingVariantScrollItemBindingImpl;
import app.databinding.ShopListItemByGoodCardBindingImpl;
import app.databinding.ActiveOrderItemBindingImpl;
import app.databinding.CityBindingImpl;
import app.databinding.MessageListItemBindingImpl;
import app.databinding.ProductDetailBindingImpl;
import app.databinding.TitleBindingImpl;
import app.databinding.PhoneConfirmBindingImpl;
import app.databinding.GreetingsBinding;
import app.databinding.EmptyCartBinding;
import app.databinding.GoodsTabsBinding;
import app.databinding.ListBinding;
import app.databinding.StampsBinding;
import app.databinding.FeedbackFormBindingImpl;
import app.databinding.ImageProgressBindingImpl;
import app.databinding.ProfileBindingImpl;
import app.databinding.ShopInfoBindingImpl;
import app.databinding.FacebookImageBindingImpl;
import app.databinding.FilterActionItemBindingImpl;
import app.databinding.PromoDialogBinding;
import app.databinding.MainMenuBinding;
import app.databinding.ToolbarBinding2;
import app.databinding.SeldeNexFragmentBinding2;
import app.databinding.FilterListItemBindingImpl;
import app.databinding.NotificationSettingsBindingImpl;
import app.databinding.ProgressListBindingImpl;
import app.databinding.UserFormBindingImpl;
import app.databinding.SeldeNexBindingImpl;
import app.databinding.FilterSortItemBindingImpl;
import app.databinding.NotificationsFragmentBindingImpl;
import app.databinding.RrItemBindingImpl;
import app.databinding.SubscribeFormBindingImpl;
import app.databinding.BrandDetailsBindingImpl;
import app.databinding.FiltersFragmentBindingImpl;
import app.databinding.NotificationsTabBindingImpl;
import app.databinding.SearchFragmentBindingImpl;
import app.databinding.WinnerItemBindingImpl;
import app.databinding.CallbackFragmentBindingImpl;
import app.databinding.FlavourItemBindingImpl;
import app.databinding.SearchViewBindingImpl;
import app.databinding.WinnersFragmentBindingImpl;
import app.databinding.CartFragmentBindingImpl;
import app.databinding.FooterBarBindingImpl;
import app.databinding.OnboardingBinding;
import app.databinding.PriceFilterBinding;
import app.databinding.CartItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 63 equals the number of entries put below, so the static block fills the array
   * without growing it. Local ids must stay positive and unique, because 0 is what
   * SparseIntArray.get returns for an absent key, and getDataBinder reads 0 as "not in this
   * table".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(63);

  static {
    // Entries are in name order and numbered from 1. 38 is unused: offer_listitem is only
    // inflated without a binding. Each number must match a case
    // label in createBindingGroupOne or createBindingGroupTwo, and that case checks the same
    // layout's tag. Adding a layout means changing this table, the matching switch case and
    // LayoutIdMap together.
    layoutIds.put(R.layout.action_header, 1);
    // The numbers follow name order, so inserting a layout mid-alphabet would shift every later
    // number and its case label. Appending it at 65 avoids that, and (65-1)/50 = 1 sends it to
    // createBindingGroupTwo, which would still need a case 65.
    layoutIds.put(R.layout.action_item, 2);
    layoutIds.put(R.layout.action_item_header, 3);
    layoutIds.put(R.layout.active_order_item, 4);
    layoutIds.put(R.layout.auth_fragment, 5);
    layoutIds.put(R.layout.auth_greetings_activity, 6);
    layoutIds.put(R.layout.banner_pageitem, 7);
    layoutIds.put(R.layout.bonus_card_frg, 8);
    layoutIds.put(R.layout.bonus_card_view, 9);
    layoutIds.put(R.layout.brand_header, 10);
    layoutIds.put(R.layout.callback_frg, 11);
    layoutIds.put(R.layout.cart_frg, 12);
    layoutIds.put(R.layout.cart_listitem, 13);
    layoutIds.put(R.layout.cart_toolbar, 14);
    layoutIds.put(R.layout.catalog_frg, 15);
    layoutIds.put(R.layout.catalog_list_frg, 16);
    layoutIds.put(R.layout.chances_frg, 17);
    layoutIds.put(R.layout.change_city_cart_header, 18);
    layoutIds.put(R.layout.empty_cart_header, 19);
    layoutIds.put(R.layout.feedback_frg, 20);
    layoutIds.put(R.layout.filter_action_item, 21);
    layoutIds.put(R.layout.filter_listitem, 22);
    layoutIds.put(R.layout.filter_sort_item, 23);
    layoutIds.put(R.layout.filters_frg, 24);
    layoutIds.put(R.layout.flavour_listitem, 25);
    layoutIds.put(R.layout.footerbar, 26);
    layoutIds.put(R.layout.gift_in_cart_listitem, 27);
    layoutIds.put(R.layout.home_frg, 28);
    layoutIds.put(R.layout.list_title, 29);
    layoutIds.put(R.layout.main_activity, 30);
    layoutIds.put(R.layout.message_listitem, 31);
    layoutIds.put(R.layout.my_oredrs_root, 32);
    layoutIds.put(R.layout.new_feature_image, 33);
    layoutIds.put(R.layout.new_features_activity, 34);
    layoutIds.put(R.layout.notification_settings_frg, 35);
    layoutIds.put(R.layout.notifications_frg, 36);
    layoutIds.put(R.layout.notifications_tab, 37);
    // onboarding_activity takes 39 rather than 38, and createBindingGroupOne has no case 38
    // either, so the table and the switch stay aligned across the gap.
    layoutIds.put(R.layout.onboarding_activity, 39);
    layoutIds.put(R.layout.onboarding_item, 40);
    layoutIds.put(R.layout.onboarding_last_item, 41);
    layoutIds.put(R.layout.order_list_item, 42);
    layoutIds.put(R.layout.packing_variant_scroll_item, 43);
    layoutIds.put(R.layout.product_card_frg, 44);
    layoutIds.put(R.layout.products_list_frg, 45);
    layoutIds.put(R.layout.profile_frg, 46);
    layoutIds.put(R.layout.root_toolbar, 47);
    layoutIds.put(R.layout.rr_cart_listitem, 48);
    layoutIds.put(R.layout.rr_item, 49);
    layoutIds.put(R.layout.search_frg, 50);
    // This is the group boundary: 50 (search_frg) is the last id where (id-1)/50 is 0, and
    // search_view at 51 is the first id sent to createBindingGroupTwo.
    layoutIds.put(R.layout.search_view, 51);
    layoutIds.put(R.layout.seek_filter_item, 52);
    layoutIds.put(R.layout.send_email_dialog_activity, 53);
    layoutIds.put(R.layout.shop_card_fragment, 54);
    layoutIds.put(R.layout.shop_listitem, 55);
    layoutIds.put(R.layout.shop_listiten_by_good_card, 56);
    layoutIds.put(R.layout.shops_goodcard_header, 57);
    layoutIds.put(R.layout.stamps_frg, 58);
    layoutIds.put(R.layout.store_pageitem, 59);
    layoutIds.put(R.layout.toolbar, 60);
    layoutIds.put(R.layout.user_info_frg, 61);
    layoutIds.put(R.layout.user_poll_frg, 62);
    layoutIds.put(R.layout.winner_item, 63);
    // 64 is the highest local id, so (64-1)/50 = 1 and only groups 0 and 1 are ever reached. An id
    // of 101 or more would give group 2, which the switch in getDataBinder has no case for, so it
    // would fall through to return null.
    layoutIds.put(R.layout.winners_frg, 64);
  }

  @Override
  public String convertBrIdToString(int id) {
    // brIds holds only key 0, so this returns "_all" for 0 and null for any other id, which is
    // what SparseArray.get gives for a missing key. The first call here also triggers BrIdMap's
    // static initializer.
    return BrIdMap.brIds.get(id);
  }

  /**
   * There are three outcomes: null for a layout not in layoutIds, an exception for a missing or
   * mismatched tag, or a newly constructed binding. For example, R.layout.cart_frg gives local id
   * 12, which is group (12-1)/50 = 0, and a tag of "layout/cart_frg_0" then yields a
   * CartFragmentBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout resource not in the table, such as one from a library, yields 0 here and skips
    // straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. An untagged view for an unknown layout
      // therefore returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag is treated as an error, not a miss. Throwing here also
        // means a null tag never reaches the string comparisons in the group methods.
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 local layout ids each
      switch((localizedLayoutId-1)/50) {
        // Local ids 1 through 50 land here, since (1-1)/50 = 0 and (50-1)/50 = 0 under integer
        // division.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Local ids 51 through 100 land here, for example (51-1)/50 = 1 and (64-1)/50 = 1. The
        // current table only goes up to 64.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached for layouts not in layoutIds, and for a local id whose group case returned
    // null.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts exactly one tag value, "layout/" plus the layout
   * name plus "_0". equals is called on the literal, so the comparison is by value and the tag may
   * be any object; a tag that is not a String never matches and reaches the throw. Each matching
   * call constructs a new binding from the same component and view.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 1: {
        // A tag such as "layout/action_header_1", or one belonging to another layout, fails here.
        // It throws with the received tag in the message rather than returning null, so a view
        // inflated from one layout is never bound under another layout's id.
        if ("layout/action_header_0".equals(tag)) {
          return new ActionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_header is invalid. Received: " + tag);
      }
      case 2: {
        // The class built does not have to share the layout's name: action_item builds
        // NewsItemBinding. The case number and tag decide the class, so swapping the class means
        // editing this constructor call and its import.
        if ("layout/action_item_0".equals(tag)) {
          return new NewsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for action_item is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/action_item_header_0".equals(tag)) {
          return new ProductActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_item_header is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/active_order_item_0".equals(tag)) {
          return new ActiveOrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for active_order_item is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/auth_fragment_0".equals(tag)) {
          return new PhoneConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_fragment is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/auth_greetings_activity_0".equals(tag)) {
          return new GreetingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_greetings_activity is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/banner_pageitem_0".equals(tag)) {
          return new FacebookImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_pageitem is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/bonus_card_frg_0".equals(tag)) {
          return new SeldeNexFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bonus_card_frg is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/bonus_card_view_0".equals(tag)) {
          return new SeldeNexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bonus_card_view is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/brand_header_0".equals(tag)) {
          return new BrandDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brand_header is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/callback_frg_0".equals(tag)) {
          return new CallbackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for callback_frg is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/cart_frg_0".equals(tag)) {
          return new CartFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_frg is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/cart_listitem_0".equals(tag)) {
          // Like the other cases, the only input checked is the tag string; the view's contents
          // are not inspected before the constructor runs.
          return new CartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_listitem is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/cart_toolbar_0".equals(tag)) {
          return new CartToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_toolbar is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/catalog_frg_0".equals(tag)) {
          return new FilterSortListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for catalog_frg is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/catalog_list_frg_0".equals(tag)) {
          return new CatalogListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for catalog_list_frg is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/chances_frg_0".equals(tag)) {
          return new ChancesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chances_frg is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/change_city_cart_header_0".equals(tag)) {
          return new CityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_city_cart_header is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/empty_cart_header_0".equals(tag)) {
          return new EmptyCartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_cart_header is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/feedback_frg_0".equals(tag)) {
          return new FeedbackFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_frg is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/filter_action_item_0".equals(tag)) {
          return new FilterActionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_action_item is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/filter_listitem_0".equals(tag)) {
          return new FilterListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_listitem is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/filter_sort_item_0".equals(tag)) {
          return new FilterSortItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_sort_item is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/filters_frg_0".equals(tag)) {
          return new FiltersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filters_frg is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/flavour_listitem_0".equals(tag)) {
          return new FlavourItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flavour_listitem is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/footerbar_0".equals(tag)) {
          return new FooterBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footerbar is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/gift_in_cart_listitem_0".equals(tag)) {
          return new GiftItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gift_in_cart_listitem is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/home_frg_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_frg is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/list_title_0".equals(tag)) {
          return new TitleOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_title is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/message_listitem_0".equals(tag)) {
          return new MessageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_listitem is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/my_oredrs_root_0".equals(tag)) {
          return new GoodsTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_oredrs_root is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/new_feature_image_0".equals(tag)) {
          return new ImageProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_feature_image is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/new_features_activity_0".equals(tag)) {
          return new PromoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_features_activity is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/notification_settings_frg_0".equals(tag)) {
          return new NotificationSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_frg is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/notifications_frg_0".equals(tag)) {
          return new NotificationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notifications_frg is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/notifications_tab_0".equals(tag)) {
          return new NotificationsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notifications_tab is invalid. Received: " + tag);
      }
      // Case 39 directly follows 37. With no case 38, a local id of 38 would drop through to the
      // final return null, but layoutIds never yields that number.
      case 39: {
        if ("layout/onboarding_activity_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_activity is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/onboarding_item_0".equals(tag)) {
          return new OnboardingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_item is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/onboarding_last_item_0".equals(tag)) {
          return new OnboardingLastItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_last_item is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/order_list_item_0".equals(tag)) {
          return new OrderListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_list_item is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/packing_variant_scroll_item_0".equals(tag)) {
          return new PackingVariantScrollItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for packing_variant_scroll_item is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/product_card_frg_0".equals(tag)) {
          return new ProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_card_frg is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/products_list_frg_0".equals(tag)) {
          return new ListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for products_list_frg is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/profile_frg_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_frg is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/root_toolbar_0".equals(tag)) {
          return new MainMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for root_toolbar is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/rr_cart_listitem_0".equals(tag)) {
          return new ProgressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rr_cart_listitem is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/rr_item_0".equals(tag)) {
          return new RrItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rr_item is invalid. Received: " + tag);
      }
      // This is the last case of group one; 50 is the largest id for which getDataBinder computes
      // group 0.
      case 50: {
        if ("layout/search_frg_0".equals(tag)) {
          return new SearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_frg is invalid. Received: " + tag);
      }
    }
    // Reached only if a local id from 1 to 50 had no case. With the current table, every id it
    // holds in that range has one.
    return null;
  }

  /**
   * Handles local ids 51 to 64 with the same tag check and throw as createBindingGroupOne.
   * getDataBinder calls it only when (id-1)/50 is 1, and the split keeps each switch at no more
   * than 50 cases.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // search_view is the first id past the boundary. Its tag is also a key in LayoutIdMap, so
      // getLayoutId("layout/search_view_0") returns R.layout.search_view, which layoutIds maps
      // back to 51.
      case 51: {
        if ("layout/search_view_0".equals(tag)) {
          return new SearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/seek_filter_item_0".equals(tag)) {
          return new PriceFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for seek_filter_item is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/send_email_dialog_activity_0".equals(tag)) {
          return new VerifyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for send_email_dialog_activity is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/shop_card_fragment_0".equals(tag)) {
          return new ShopDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_card_fragment is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/shop_listitem_0".equals(tag)) {
          return new ShopListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_listitem is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/shop_listiten_by_good_card_0".equals(tag)) {
          return new ShopListItemByGoodCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_listiten_by_good_card is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/shops_goodcard_header_0".equals(tag)) {
          return new TitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shops_goodcard_header is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/stamps_frg_0".equals(tag)) {
          return new StampsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stamps_frg is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/store_pageitem_0".equals(tag)) {
          return new ShopInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_pageitem is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/user_info_frg_0".equals(tag)) {
          return new UserFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_info_frg is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/user_poll_frg_0".equals(tag)) {
          return new SubscribeFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_poll_frg is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/winner_item_0".equals(tag)) {
          return new WinnerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for winner_item is invalid. Received: " + tag);
      }
      // 64 is the last case. Ids 65 to 100 would also be routed here by getDataBinder and fall
      // through to return null.
      case 64: {
        if ("layout/winners_frg_0".equals(tag)) {
          return new WinnersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for winners_frg is invalid. Received: " + tag);
      }
    }
    // Reached only for an id between 65 and 100, or for an id from 51 to 64 without a case.
    // layoutIds currently holds none of these.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] below never indexes
    // into an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload, and it also gives 0 for an unknown
    // layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a layout in layoutIds, an untagged first view
      // throws, while a tagged one falls through to return null, because no case here builds a
      // binding from several roots. Layouts outside the table return null without any tag being
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before LayoutIdMap is touched, so a null call does not run that
    // holder's static initializer.
    if (tag == null) {
      return 0;
    }
    // A tag not in the map gives null and therefore 0. This includes a known layout name with a
    // different suffix, such as "_1", and matches what layoutIds.get returns for an unknown
    // layout. Unboxing happens only on the non-null branch of the ternary, so a missing key cannot
    // cause a NullPointerException.
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added. Each call creates a new list and a new
    // base-adapters mapper instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the library's base-adapters mapper as a dependency of this one. This mapper itself
    // only resolves the 63 layouts in layoutIds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is a holder class: its static block runs on first access to brIds, which is the first
   * convertBrIdToString call, not when the outer class loads.
   */
  private static class BrIdMap {
    /**
     * Sized for its single entry.
     */
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all". It is the only entry, so every other id resolves to null.
      brIds.put(0, "_all");
    }
  }

  /**
   * Same lazy holder pattern, filled on the first getLayoutId call with a non-null tag. Keys must
   * be identical to the tag literals in the switch cases, or getLayoutId and getDataBinder will
   * disagree about a view. An initial capacity of 64 gives a resize threshold of 48 at HashMap's
   * default 0.75 load factor, so putting all 63 entries grows the table once, to 128 buckets.
   */
  private static class LayoutIdMap {
    /**
     * The values are R.layout resource ids, the same keys that layoutIds uses, so the result of
     * getLayoutId can be passed straight to getDataBinder.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(64);

    static {
      // Each key here must match a case's tag literal character for character, including the
      // "layout/" prefix and "_0" suffix. A typo would make getLayoutId return 0 for a tag that
      // getDataBinder accepts.
      layoutTags.put("layout/action_header_0", R.layout.action_header);
      layoutTags.put("layout/action_item_0", R.layout.action_item);
      layoutTags.put("layout/action_item_header_0", R.layout.action_item_header);
      layoutTags.put("layout/active_order_item_0", R.layout.active_order_item);
      layoutTags.put("layout/auth_fragment_0", R.layout.auth_fragment);
      layoutTags.put("layout/auth_greetings_activity_0", R.layout.auth_greetings_activity);
      layoutTags.put("layout/banner_pageitem_0", R.layout.banner_pageitem);
      layoutTags.put("layout/bonus_card_frg_0", R.layout.bonus_card_frg);
      layoutTags.put("layout/bonus_card_view_0", R.layout.bonus_card_view);
      layoutTags.put("layout/brand_header_0", R.layout.brand_header);
      layoutTags.put("layout/callback_frg_0", R.layout.callback_frg);
      layoutTags.put("layout/cart_frg_0", R.layout.cart_frg);
      layoutTags.put("layout/cart_listitem_0", R.layout.cart_listitem);
      layoutTags.put("layout/cart_toolbar_0", R.layout.cart_toolbar);
      layoutTags.put("layout/catalog_frg_0", R.layout.catalog_frg);
      layoutTags.put("layout/catalog_list_frg_0", R.layout.catalog_list_frg);
      layoutTags.put("layout/chances_frg_0", R.layout.chances_frg);
      layoutTags.put("layout/change_city_cart_header_0", R.layout.change_city_cart_header);
      layoutTags.put("layout/empty_cart_header_0", R.layout.empty_cart_header);
      layoutTags.put("layout/feedback_frg_0", R.layout.feedback_frg);
      layoutTags.put("layout/filter_action_item_0", R.layout.filter_action_item);
      layoutTags.put("layout/filter_listitem_0", R.layout.filter_listitem);
      layoutTags.put("layout/filter_sort_item_0", R.layout.filter_sort_item);
      layoutTags.put("layout/filters_frg_0", R.layout.filters_frg);
      layoutTags.put("layout/flavour_listitem_0", R.layout.flavour_listitem);
      layoutTags.put("layout/footerbar_0", R.layout.footerbar);
      layoutTags.put("layout/gift_in_cart_listitem_0", R.layout.gift_in_cart_listitem);
      layoutTags.put("layout/home_frg_0", R.layout.home_frg);
      layoutTags.put("layout/list_title_0", R.layout.list_title);
      layoutTags.put("layout/main_activity_0", R.layout.main_activity);
      layoutTags.put("layout/message_listitem_0", R.layout.message_listitem);
      layoutTags.put("layout/my_oredrs_root_0", R.layout.my_oredrs_root);
      layoutTags.put("layout/new_feature_image_0", R.layout.new_feature_image);
      layoutTags.put("layout/new_features_activity_0", R.layout.new_features_activity);
      layoutTags.put("layout/notification_settings_frg_0", R.layout.notification_settings_frg);
      layoutTags.put("layout/notifications_frg_0", R.layout.notifications_frg);
      layoutTags.put("layout/notifications_tab_0", R.layout.notifications_tab);
      // onboarding_activity follows notifications_tab here as well. Both tables skip the same
      // layout, so each tag here pairs with exactly one entry in layoutIds.
      layoutTags.put("layout/onboarding_activity_0", R.layout.onboarding_activity);
      layoutTags.put("layout/onboarding_item_0", R.layout.onboarding_item);
      layoutTags.put("layout/onboarding_last_item_0", R.layout.onboarding_last_item);
      layoutTags.put("layout/order_list_item_0", R.layout.order_list_item);
      layoutTags.put("layout/packing_variant_scroll_item_0", R.layout.packing_variant_scroll_item);
      layoutTags.put("layout/product_card_frg_0", R.layout.product_card_frg);
      layoutTags.put("layout/products_list_frg_0", R.layout.products_list_frg);
      layoutTags.put("layout/profile_frg_0", R.layout.profile_frg);
      layoutTags.put("layout/root_toolbar_0", R.layout.root_toolbar);
      layoutTags.put("layout/rr_cart_listitem_0", R.layout.rr_cart_listitem);
      layoutTags.put("layout/rr_item_0", R.layout.rr_item);
      layoutTags.put("layout/search_frg_0", R.layout.search_frg);
      layoutTags.put("layout/search_view_0", R.layout.search_view);
      layoutTags.put("layout/seek_filter_item_0", R.layout.seek_filter_item);
      layoutTags.put("layout/send_email_dialog_activity_0", R.layout.send_email_dialog_activity);
      layoutTags.put("layout/shop_card_fragment_0", R.layout.shop_card_fragment);
      layoutTags.put("layout/shop_listitem_0", R.layout.shop_listitem);
      layoutTags.put("layout/shop_listiten_by_good_card_0", R.layout.shop_listiten_by_good_card);
      layoutTags.put("layout/shops_goodcard_header_0", R.layout.shops_goodcard_header);
      layoutTags.put("layout/stamps_frg_0", R.layout.stamps_frg);
      layoutTags.put("layout/store_pageitem_0", R.layout.store_pageitem);
      layoutTags.put("layout/toolbar_0", R.layout.toolbar);
      layoutTags.put("layout/user_info_frg_0", R.layout.user_info_frg);
      layoutTags.put("layout/user_poll_frg_0", R.layout.user_poll_frg);
      layoutTags.put("layout/winner_item_0", R.layout.winner_item);
      // If a tag were added here without a matching layoutIds entry, getLayoutId would return a
      // resource id for which getDataBinder returns null. The reverse case, an entry only in
      // layoutIds, would make getLayoutId return 0 for a tag that the switch accepts.
      layoutTags.put("layout/winners_frg_0", R.layout.winners_frg);
    }
  }
}
