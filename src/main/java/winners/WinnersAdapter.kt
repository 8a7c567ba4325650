/*
 * Displays a fixed list of winners in a RecyclerView, one row per entry showing name and phone.
 * onCreateViewHolder inflates a row binding that the holder keeps, and onBindViewHolder fills that
 * binding from the list item at the given position.
 */
package winners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WinnerItemBinding
import com.zaldanix.lapy.ui.profile.chances.winners.WinnerContract

class WinnersAdapter(private val winners: List<WinnerContract.Winner>) :
    RecyclerView.Adapter<WinnersAdapter.WinnerViewHolder>() {
    class WinnerViewHolder(val binding: WinnerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        with(holder.binding) {
            val winner = winners[position]
            nameView.text = winner.name
            phoneView.text = winner.phone
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        val binding = WinnerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WinnerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return winners.size
    }
}
