/*
 * Shows messages in a RecyclerView from its own mutable copy of the list, so removeItem and
 * updateItem can change one row without a new list. Both look the row up by message id and notify
 * only that position. Taps on a row or on its delete button hand the bound message to the
 * callbacks passed in.
 */
package app.injection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageListItemBinding
import com.zaldanix.lapy.models.Message

/**
 * Rows of personal messages: date, text, an unread indicator and a delete button.
 */
class MessagesAdapter(
    messages: List<Message>,
    private val onClick: (Message) -> Unit,
    private val onDelete: (Message) -> Unit,
) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    /**
     * Copied with toMutableList, so removing or replacing rows here leaves the caller's list
     * untouched.
     */
    private val messages: MutableList<Message> = messages.toMutableList()

    class MessageViewHolder(val binding: MessageListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(MessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        holder.binding.date.text = message.date
        holder.binding.message.text = message.text
        // INVISIBLE rather than GONE keeps the indicator's space, so read and unread rows stay
        // aligned.
        holder.binding.indicator.visibility = if (message.isRead) View.INVISIBLE else View.VISIBLE
        holder.binding.root.setOnClickListener { onClick(message) }
        holder.binding.delete.setOnClickListener { onDelete(message) }
    }

    override fun getItemCount(): Int = messages.size

    fun removeItem(message: Message) {
        // An id not in the list gives -1 and nothing changes; with duplicate ids only the first
        // matching row is removed.
        val index = messages.indexOfFirst { it.id == message.id }
        if (index >= 0) {
            messages.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateItem(message: Message) {
        val index = messages.indexOfFirst { it.id == message.id }
        if (index >= 0) {
            messages[index] = message
            notifyItemChanged(index)
        }
    }
}
