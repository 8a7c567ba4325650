/*
 * Lists shelters with name, city and description, and reports a tapped radio button to
 * ShelterListener along with that row's Shelter. Rows come from the list held by
 * ListRecyclerAdapter. The adapter itself keeps no record of which shelter is selected.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Shelter;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class SheltersAdapter extends ListRecyclerAdapter<Shelter> {
    ShelterListener listener;

    public SheltersAdapter(ShelterListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates ShelterViewHolder.
        ShelterViewHolder holder = (ShelterViewHolder) viewHolder;
        holder.titleView.setText(getItem(position).getName());
        holder.cityView.setText(getItem(position).getCity());
        holder.descriptionView.setText(getItem(position).getDescription());
        // Only the radio button reports a choice, not the whole row. The handler looks up the item
        // at the position captured at this bind.
        holder.radioButton.setOnClickListener(view -> listener.onShelterSelected(getItem(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShelterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shelters_listitem, viewGroup, false));
    }

    /**
     * Implemented by the host screen, which decides what a selection means, since the adapter only
     * passes the Shelter along.
     */
    public interface ShelterListener {
        void onShelterSelected(Shelter shelter);
    }

    class ShelterViewHolder extends RecyclerView.ViewHolder {

        TextViewFontExt cityView;
        TextViewFontExt descriptionView;
        TextViewFontExt titleView;
        RadioButton radioButton;

        ShelterViewHolder(View itemView) {
            super(itemView);
            cityView = itemView.findViewById(R.id.txtCity);
            descriptionView = itemView.findViewById(R.id.txtDescription);
            titleView = itemView.findViewById(R.id.txtTitle);
            radioButton = itemView.findViewById(R.id.rBtn);
        }
    }
}
