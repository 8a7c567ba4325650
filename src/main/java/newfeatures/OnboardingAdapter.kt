/*
 * Shows one onboarding picture per page: Picasso loads each string from images into that item's
 * featureImage, and the item count follows the list size.
 */
package newfeatures

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NewFeatureImageBinding
import com.squareup.picasso.Picasso

class OnboardingAdapter(private val images: List<String>) : RecyclerView.Adapter<OnboardingAdapter.ImageViewHolder>() {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Picasso.get().load(images[position]).into(holder.binding.featureImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // Passing false keeps the row unattached, because the RecyclerView adds the item view to
        // parent itself.
        val binding = NewFeatureImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount() = images.size

    class ImageViewHolder(val binding: NewFeatureImageBinding) : RecyclerView.ViewHolder(binding.root)
}
