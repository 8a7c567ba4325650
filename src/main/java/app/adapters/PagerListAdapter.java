/*
 * Base ViewPager adapter backed by a list. Subclasses build each page in createPageView. This
 * class adds that page to the container, uses the view itself as the page key and removes it again
 * on destroy. A null or empty list gives zero pages.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

public abstract class PagerListAdapter<T> extends PagerAdapter {

    List<T> items;

    public PagerListAdapter() {
    }

    public PagerListAdapter(List<T> items) {
        this.items = items;
    }

    abstract View createPageView(Context context, int i);

    public T getItem(int position) {
        return !ShopUiUtils.isNullOrEmpty(items) ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so identity comparison is enough to
        // match a view to its page.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return !ShopUiUtils.isNullOrEmpty(items) ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createPageView(container.getContext(), position);
        container.addView(view);
        return view;
    }
}
