/*
 * A RecyclerView that calls its LoadMoreListener once the last adapter item is fully visible, then
 * sets isLoading so further scrolling does not repeat the call. The owner must set isLoading back
 * to false after each page arrives, or no further page is requested. It needs a
 * LinearLayoutManager, an adapter and a listener before the first scroll event.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {

    public boolean isLoading = false;
    public interface LoadMoreListener {
        void onLoadMore();
    }
    public LoadMoreListener listener;

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                // Requests the next page once the last item is fully visible
                if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == getAdapter().getItemCount()-1) {
                            listener.onLoadMore();
                            isLoading = true;
                }
            }
        });
    }


    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }
}
