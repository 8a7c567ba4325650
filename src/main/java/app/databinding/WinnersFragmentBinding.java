/*
 * Gives typed access to the five views of the winners_frg layout and creates the binding by
 * inflating that layout. The static inflate methods pass the layout id to
 * ViewDataBinding.inflateInternal, which inflates it and builds the concrete binding. That
 * binding's constructor then hands the looked-up views to the constructor here, which stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the winners_frg layout; rootLayout is the root view itself.
 */
public abstract class WinnersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextViewFontExt winnersTitle;

  /**
   * The views arrive already looked up, and the fields are final, so each field keeps the view it
   * was given for the binding's whole life.
   */
  protected WinnersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyContainer, RecyclerView recyclerView, LinearLayout rootLayout,
      TabLayout tabs, TextViewFontExt winnersTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tabs = tabs;
    this.winnersTitle = winnersTitle;
  }

  @NonNull
  public static WinnersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WinnersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WinnersFragmentBinding>inflateInternal(
        inflater, R.layout.winners_frg, root, attachToRoot, component);
  }
}
