/*
 * Gives typed handles to the views of the product_card_frg layout: layouts, text views, images,
 * three RecyclerViews, two ViewPagers with a page indicator, a rating bar, a custom scroll view
 * and a WebView. A concrete subclass obtained through the inflate methods passes the views to the
 * constructor, which copies them into public final fields that never change afterwards. Callers
 * then use the fields to fill the screen; this class sets no content on any view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.CustomHorizontalScrollView;
import com.zaldanix.lapy.ui.views.ProductRatingBar;
import com.zaldanix.lapy.ui.views.ScrollViewCustom;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.rd.PageIndicatorView;

public abstract class ProductCardFragmentBinding extends ViewDataBinding {
    /**
     * Fields are declared in the same order as their constructor parameters, which makes it easier
     * to line them up when editing either list.
     */
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final AppCompatImageView imageView1;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final TextViewFontExt textView1;
    @NonNull
    public final TextViewFontExt textView2;
    @NonNull
    public final TextViewFontExt textView3;
    @NonNull
    public final TextViewFontExt textView4;
    @NonNull
    public final TextViewFontExt textView5;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final LinearLayout linearLayout7;
    @NonNull
    public final TextViewFontExt textView6;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final TextViewFontExt textView7;
    @NonNull
    public final LinearLayout linearLayout8;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final LinearLayout linearLayout9;
    /**
     * As with recyclerView2 and recyclerView3, the caller must give it an adapter and a layout
     * manager before it shows any items.
     */
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final RelativeLayout relativeLayout7;
    @NonNull
    public final RelativeLayout relativeLayout8;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final AppCompatImageView imageView2;
    @NonNull
    public final AppCompatImageView imageView3;
    @NonNull
    public final AppCompatImageView imageView4;
    @NonNull
    public final AppCompatImageView imageView5;
    @NonNull
    public final AppCompatImageView imageView6;
    /**
     * Typed as the library's indicator view, so callers can use its own API without casting.
     */
    @NonNull
    public final PageIndicatorView pageIndicator;
    @NonNull
    public final TextViewFontExt textView8;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final RelativeLayout relativeLayout11;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout linearLayout10;
    @NonNull
    public final LinearLayout linearLayout11;
    @NonNull
    public final TextViewFontExt textView9;
    @NonNull
    public final LinearLayout linearLayout12;
    /**
     * Typed as the app's ProductRatingBar, so its own methods are reachable without a cast.
     */
    @NonNull
    public final ProductRatingBar ratingBar;
    @NonNull
    public final LinearLayout linearLayout13;
    @NonNull
    public final LinearLayout linearLayout14;
    @NonNull
    public final LinearLayout linearLayout15;
    @NonNull
    public final LinearLayout linearLayout16;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    /**
     * Holds the layout's ScrollViewCustom type rather than a plain ScrollView, so its added
     * behaviour is reachable directly.
     */
    @NonNull
    public final ScrollViewCustom scrollView;
    @NonNull
    public final LinearLayout linearLayout17;
    @NonNull
    public final LinearLayout linearLayout18;
    @NonNull
    public final TextViewFontExt textView10;
    @NonNull
    public final TextViewFontExt textView11;
    @NonNull
    public final TextViewFontExt textView12;
    @NonNull
    public final TextViewFontExt textView13;
    @NonNull
    public final TextViewFontExt textView14;
    @NonNull
    public final TextViewFontExt textView15;
    @NonNull
    public final TextViewFontExt textView16;
    @NonNull
    public final TextViewFontExt textView17;
    @NonNull
    public final TextViewFontExt textView18;
    @NonNull
    public final TextViewFontExt textView19;
    @NonNull
    public final TextViewFontExt textView20;
    @NonNull
    public final TextViewFontExt textView21;
    @NonNull
    public final TextViewFontExt textView22;
    @NonNull
    public final TextViewFontExt textView23;
    @NonNull
    public final TextViewFontExt textView24;
    @NonNull
    public final TextViewFontExt textView25;
    @NonNull
    public final TextViewFontExt textView26;
    @NonNull
    public final TextViewFontExt textView27;
    @NonNull
    public final TextViewFontExt textView28;
    @NonNull
    public final TextViewFontExt textView29;
    @NonNull
    public final TextViewFontExt textView30;
    @NonNull
    public final TextViewFontExt textView31;
    @NonNull
    public final TextViewFontExt textView32;
    /**
     * viewPager1 is the special-offers pager and viewPager2 the product photo pager.
     */
    @NonNull
    public final ViewPager viewPager1;
    /**
     * Like viewPager1, this pager shows no pages until an adapter is set.
     */
    @NonNull
    public final ViewPager viewPager2;
    /**
     * A WebView displays nothing until the caller loads a URL or data into it.
     */
    @NonNull
    public final WebView webView;

    // Some views are passed in but not kept as fields
    protected ProductCardFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout1, LinearLayout linearLayout2, AppCompatImageView imageView1, LinearLayout linearLayout3, LinearLayout linearLayout4, RelativeLayout relativeLayout1, TextViewFontExt textView1, TextViewFontExt textView2, TextViewFontExt textView3, TextViewFontExt textView4, TextViewFontExt textView5, LinearLayout linearLayout5, LinearLayout linearLayout6, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, LinearLayout linearLayout7, TextViewFontExt textView6, RelativeLayout relativeLayout4, TextViewFontExt textView7, LinearLayout linearLayout8, RelativeLayout relativeLayout5, LinearLayout unusedLinearLayout, LinearLayout linearLayout9, RecyclerView recyclerView1, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8, RelativeLayout relativeLayout9, CustomHorizontalScrollView horizontalScrollView, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, AppCompatImageView imageView5, AppCompatImageView unusedImageView, AppCompatImageView imageView6, PageIndicatorView pageIndicator, TextViewFontExt textView8, RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, FrameLayout frameLayout, LinearLayout linearLayout10, LinearLayout linearLayout11, TextViewFontExt textView9, LinearLayout linearLayout12, ProductRatingBar ngProductcardVotecontainerRating, LinearLayout linearLayout13, LinearLayout linearLayout14, LinearLayout unusedLinearLayout2, LinearLayout linearLayout15, LinearLayout linearLayout16, RecyclerView recyclerView2, RecyclerView recyclerView3, ScrollViewCustom scrollView, LinearLayout linearLayout17, LinearLayout linearLayout18, TextViewFontExt textView10, TextViewFontExt textView11, TextViewFontExt textView12, TextViewFontExt textView13, TextViewFontExt textView14, TextViewFontExt textView15, TextViewFontExt textView16, TextViewFontExt textView17, TextViewFontExt textView18, TextViewFontExt textView19, TextViewFontExt textView20, TextViewFontExt textView21, TextViewFontExt textView22, TextViewFontExt textView23, TextViewFontExt textView24, TextViewFontExt textView25, TextViewFontExt textView26, TextViewFontExt textView27, TextViewFontExt textView28, TextViewFontExt textView29, TextViewFontExt textView30, TextViewFontExt textView31, TextViewFontExt textView32, ViewPager viewPager2, ViewPager viewPager3, WebView wv1) {
        // localFieldCount is passed straight to ViewDataBinding as the number of observable fields
        // it tracks.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies one parameter into one field. The subclass must supply views in
        // exactly this parameter order, because views of the same type in the wrong slot still
        // compile.
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.imageView1 = imageView1;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout1 = relativeLayout1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.linearLayout7 = linearLayout7;
        this.textView6 = textView6;
        this.relativeLayout4 = relativeLayout4;
        this.textView7 = textView7;
        this.linearLayout8 = linearLayout8;
        this.relativeLayout5 = relativeLayout5;
        this.linearLayout9 = linearLayout9;
        this.recyclerView1 = recyclerView1;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.pageIndicator = pageIndicator;
        this.textView8 = textView8;
        this.relativeLayout10 = relativeLayout10;
        this.relativeLayout11 = relativeLayout11;
        this.frameLayout = frameLayout;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.textView9 = textView9;
        this.linearLayout12 = linearLayout12;
        // The ratingBar field is filled from the parameter named ngProductcardVotecontainerRating,
        // so renaming either side must keep this pairing.
        this.ratingBar = ngProductcardVotecontainerRating;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.scrollView = scrollView;
        this.linearLayout17 = linearLayout17;
        this.linearLayout18 = linearLayout18;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        // Fields follow parameter position, not name: the parameter named viewPager2 fills field
        // viewPager1, and viewPager3 fills viewPager2.
        this.viewPager1 = viewPager2;
        this.viewPager2 = viewPager3;
        // The wv1 parameter becomes the webView field.
        this.webView = wv1;
    }

    @NonNull
    public static ProductCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, which stays null unless the app sets one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast relies on R.layout.product_card_frg mapping to a subclass of this type. With
        // attachToParent false, parent only provides layout params and the root is not added to
        // it.
        return (ProductCardFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.product_card_frg, parent, attachToParent, bindingComponent);
    }
}
