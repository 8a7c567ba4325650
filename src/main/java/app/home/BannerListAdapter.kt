/*
 * Shows banner images in a RecyclerView that pages through them in a loop and reports the tapped
 * banner through onBannerClick. When there are two or more banners, getItemCount reports
 * Int.MAX_VALUE, and onBindViewHolder maps each adapter position back onto the list with a modulo.
 * Each bind cancels the holder's previous Picasso load and then loads the banner picture into a
 * new BannerPicassoTarget, which toggles the progress bar and sets the bitmap.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerPageItemBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.models.Banner
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BannerListAdapter(private val banners: List<Banner>, private val onBannerClick: (Banner) -> Unit) :
    RecyclerView.Adapter<BannerListAdapter.BannerViewHolder>() {
    /**
     * Set once in init and used as the modulo divisor in onBindViewHolder. It is never zero there,
     * because getItemCount returns 0 for an empty list and so no bind happens.
     */
    private val bannerCount: Int

    init {
        this.bannerCount = banners.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // For example, with 3 banners, position 7 maps to index 7 % 3 = 1.
        val banner = this.banners[position % this.bannerCount]
        val binding = holder.binding
        binding.apply {

            // Cancelling the target left on a recycled holder stops an earlier banner's bitmap
            // from landing in this item after it is rebound.
            holder.target?.let { Picasso.get().cancelRequest(it) }
            val target = BannerPicassoTarget(binding)
            // Picasso holds Target instances weakly, so keeping the target on the holder also
            // keeps the load alive until it completes or is cancelled.
            holder.target = target
            Picasso.get()
                .load(banner.picture)
                .into(target)

            binding.root.setOnClickListener { this@BannerListAdapter.onBannerClick(banner) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding =
            BannerPageItemBinding.inflate(parent.context.inflater(), parent, false)
        return BannerViewHolder(binding)
    }

    inner class BannerViewHolder(
        val binding: BannerPageItemBinding
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        var target: Target? = null
    }

    private class BannerPicassoTarget(private val binding: BannerPageItemBinding) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
            binding.imageView.setImageBitmap(bitmap)
            binding.progressBar.visibility = View.GONE
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            binding.progressBar.visibility = View.GONE
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    // With more than one banner the count is effectively endless so the list loops
    override fun getItemCount(): Int {
        if (this.banners.isEmpty()) return 0

        if (this.banners.size == 1) return 1

        return Int.Companion.MAX_VALUE
    }
}
