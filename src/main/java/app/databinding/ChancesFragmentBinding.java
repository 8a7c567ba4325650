/*
 * Abstract data binding for the chances screen layout that holds final references to two
 * constraint containers and eight text views. Its static inflate methods take an optional parent
 * and an attach flag, so a caller can inflate into a container without attaching and add the root
 * later. The concrete subclass resolves the views and passes them up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class ChancesFragmentBinding extends ViewDataBinding {

  @NonNull public final ConstraintLayout balanceContainer;
  @NonNull public final TextViewFontExt chance;
  @NonNull public final TextViewFontExt chancesUpdate;
  @NonNull public final ConstraintLayout introContainer;
  @NonNull public final TextView play;
  @NonNull public final TextViewFontExt rules;
  @NonNull public final TextView rules2;
  @NonNull public final TextViewFontExt txtChance;
  @NonNull public final TextViewFontExt update;
  @NonNull public final TextViewFontExt winners;
  /**
   * The parameter types must match the subclass casts: play and rules2 are plain TextView, and the
   * other text views use the custom font type.
   */
  protected ChancesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout balanceContainer, TextViewFontExt chance, TextViewFontExt chancesUpdate,
      ConstraintLayout introContainer, TextView play, TextViewFontExt rules, TextView rules2,
      TextViewFontExt txtChance, TextViewFontExt update, TextViewFontExt winners,
      TextViewFontExt you) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceContainer = balanceContainer;
    this.chance = chance;
    this.chancesUpdate = chancesUpdate;
    this.introContainer = introContainer;
    this.play = play;
    this.rules = rules;
    this.rules2 = rules2;
    this.txtChance = txtChance;
    this.update = update;
    this.winners = winners;
  }

  @NonNull
  public static ChancesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChancesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the root only supplies layout parameters for the
    // inflated root; with attachToRoot true, the inflated layout is added to it.
    return ViewDataBinding.<ChancesFragmentBinding>inflateInternal(inflater, R.layout.chances_frg, root, attachToRoot, component);
  }
}
