/*
 * Base RecyclerView adapter that keeps its rows in one list and answers count and item lookups,
 * treating a null list as empty.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;

    public void addItems(List<T> items) {
        // When no list is held yet, the passed list itself becomes the backing list, so later
        // appends go into that same object.
        if (this.items != null)
            this.items.addAll(items);
        else
            this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
