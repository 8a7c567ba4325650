/*
 * Drives a search list that mixes two row kinds, chosen per item by SearchWrapper.viewType: type 1
 * is a saved query with a delete button, and type 2 is an inner list of suggested products under
 * the you_may_like title. History taps reach SearchListener as onQuerySelected or deleteQuery.
 * Suggestion rows host a ProductListAdapter whose add, select and open callbacks are forwarded to
 * the same listener. The most recently bound inner adapter is kept, so favourite changes can reach
 * it through updateQuery. CartTool is handed to each inner adapter unchanged.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.CartTool;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Query;
import com.zaldanix.lapy.models.SearchWrapper;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import kotlin.Unit;

public class SearchAdapter extends ListRecyclerAdapter<SearchWrapper> {
    private SearchListener listener;
    /**
     * Refers to the ProductListAdapter of the last suggestion row bound, and stays null until one
     * is bound.
     */
    private ProductListAdapter innerAdapter;
    private final CartTool cartTool;

    public SearchAdapter(SearchListener listener, CartTool cartTool) {
        this.listener = listener;
        this.cartTool = cartTool;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is zero when no list is held, so this is only asked for positions of an
        // existing list.
        return getItem(position).viewType;
    }

    public void updateQuery(String query, boolean favorite) {
        // Does nothing before any suggestion row has been bound; after that, only the latest inner
        // adapter hears of the change.
        if (innerAdapter != null) innerAdapter.updateFavorite(query, favorite);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A holder keeps the view type it was created with, so each cast below matches what
        // onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 1:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                historyViewHolder.titleText.setText(getItem(position).query.getQuery());
                // Both handlers look up the item at the position captured at this bind.
                historyViewHolder.deleteButton.setOnClickListener(v -> SearchAdapter.this.onDeleteClick(position, v));
                historyViewHolder.container.setOnClickListener(v -> SearchAdapter.this.onQueryClick(position, v));
                break;
            case 2:
                SuggestionViewHolder searchViewHolder = (SuggestionViewHolder) holder;
                // A fresh inner adapter is built on every bind of a suggestion row, and it
                // replaces the reference that updateQuery uses.
                innerAdapter = new ProductListAdapter(getItem(position).simpleList, this::onAddProduct, this::onSelectProduct, this::onOpenProduct, cartTool);
                searchViewHolder.recyclerView.setAdapter(innerAdapter);
                searchViewHolder.titleView.setText(R.string.you_may_like);
                break;
            // Other types bind nothing and keep the content of the history layout they were
            // created from.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
                return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_history_item, viewGroup, false));
            case 2:
                return new SuggestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rr_container, viewGroup, false));
            // Any type other than 1 or 2 still gets a SuggestionViewHolder, built from
            // R.layout.history.
            default:
                return new SuggestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history, viewGroup, false));

        }
    }

    private void onDeleteClick(int position, View view) {
        listener.deleteQuery(getItem(position).query);
    }

    private void onQueryClick(int position, View view) {
        listener.onQuerySelected(getItem(position).query);
    }

    /**
     * This method and the two after it are passed to ProductListAdapter as Kotlin function values,
     * hence the Unit return type. Each one only forwards the product to the matching listener
     * method.
     */
    private Unit onAddProduct(ProductSimple slot) {
        listener.addProduct(slot);
        return null;
    }

    private Unit onSelectProduct(ProductSimple slot) {
        listener.onItemTapped(slot);
        return null;
    }

    private Unit onOpenProduct(ProductSimple slot) {
        listener.openProductDetails(slot);
        return null;
    }

    public interface SearchListener {
        void onQuerySelected(Query query);

        void addProduct(ProductSimple product);

        void openProductDetails(ProductSimple product);

        void onItemTapped(ProductSimple product);

        void deleteQuery(Query query);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextViewFontExt titleText;
        ImageView deleteButton;
        View container;

        HistoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtHistory);
            deleteButton = itemView.findViewById(R.id.deleteHistory);
            container = itemView.findViewById(com.dorsalin.sdk.R.id.container);
        }
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextViewFontExt titleView;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvRR);
            titleView = itemView.findViewById(R.id.txtTitle);
        }
    }
}
