/*
 * Base list adapter that keeps its rows in a plain List, reporting zero rows and a null item until
 * a list is supplied.
 */
package app.adapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    List<T> items;

    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, not a copy, and then redraws.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifyDataSetChanged, so the attached list keeps showing
     * its current rows until something else notifies.
     */
    public void assignItemsSilently(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public T getItem(int i) {
        if (items != null) return items.get(i);
        return null;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }
}
