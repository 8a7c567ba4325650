/*
 * Pages through special-offer products, two per page, and builds each page's product cards by
 * hand. The constructor groups the product list into SpecialOfferPageItem pages. createPageView
 * then inflates one card per product with rating, tag, prices, picture and a cart button, and
 * CartTool decides how that button looks. Card taps and cart taps go to the
 * SpecialOfferClickListener. The adapter itself handles card taps and reads the product from the
 * card's tag.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.SpecialOfferPageItem;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.ProductRatingBar;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.common.CartTool;

public class SpecialOfferPagerAdapter2 extends PagerListAdapter<SpecialOfferPageItem> implements View.OnClickListener {

	private SpecialOfferClickListener listener;
	List<ProductSimple> products;

	public SpecialOfferPagerAdapter2(SpecialOfferClickListener listener, List<ProductSimple> products) {
		this.listener = listener;
		this.products = products;
		// Injection runs before any page is built, so cartTool is set by the time createPageView
		// reads it.
		LapyApplication.Companion.getInstance().getAppComponent().injectSpecialOfferPagerAdapter(this);

		// Two products per page
		items = new ArrayList<>();
		SpecialOfferPageItem specialOfferPageItem = null;
		// Even indexes open a new page and odd indexes join it, so five products give pages of 2,
		// 2 and 1 items.
		for (int i = 0; i < products.size(); i++) {
			if (i % 2 == 0) {
				specialOfferPageItem = new SpecialOfferPageItem();
				items.add(specialOfferPageItem);
			}
			specialOfferPageItem.goods.add(products.get(i));
		}
	}

	public interface SpecialOfferClickListener {
		void onProductSelected(ProductSimple productSimple);

		void onAddToCart(ProductSimple productSimple);
	}


	@Override
	View createPageView(Context context, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.special_offer_pageitem, null);
		ViewGroup itemsContainer = (ViewGroup) view.findViewById(R.id.specialItemsContainer);
		for (int i = 0; i < getItem(position).goods.size(); i++) {
			ProductSimple good = getItem(position).goods.get(i);
			boolean inCart = cartTool.isInCartById(good.getId());

			// Inflating with a parent attaches the card to itemsContainer. The new card is then
			// fetched back by index i, which relies on the container starting with no children.
			LayoutInflater.from(context).inflate(R.layout.week_good_item, itemsContainer);
			View subView = itemsContainer.getChildAt(i);

			ProductRatingBar ratingBar = (ProductRatingBar) subView.findViewById(R.id.ratingBar);
			View ratingContainer = subView.findViewById(R.id.ratingContainer);
			TextView commentCountView = (TextViewFontExt) subView.findViewById(R.id.txtCommentCount);

			TextView titleView = (TextView) subView.findViewById(R.id.txtSpecialTitle);
			TextView priceView = (TextViewFontExt) subView.findViewById(R.id.txtPrice);
			TextView oldPriceView = (TextViewFontExt) subView.findViewById(R.id.txtOldPrice);
			TextViewFontExt cartButton = (TextViewFontExt) subView.findViewById(R.id.btnToCart);
			ImageView imageView = (ImageView) subView.findViewById(R.id.imgSpecial);
			ImageView tagImageView = (ImageView) subView.findViewById(R.id.imgTeg);
			TextView tagName = (TextViewFontExt) subView.findViewById(R.id.txtTag);

			cartButton.setText(inCart ? R.string.in_cart : R.string.to_cart);
			cartButton.setCompoundDrawablesWithIntrinsicBounds(inCart ? R.drawable.ic_cart_simple : 0, 0, 0, 0);
			cartButton.setBackgroundResource(inCart ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);

			cartButton.setOnClickListener(v -> onAddToCartClick(good, v));

			// The comment total arrives as a string. "0" hides the rating block with INVISIBLE, so
			// it still takes up space. Any other value, for example 12, shows "(12)" and sets the
			// stars.
			if (good.getTotal_comments().equals("0")) {
				ratingContainer.setVisibility(View.INVISIBLE);
			} else {
				ratingContainer.setVisibility(View.VISIBLE);
				commentCountView.setText(String.format("(%s)", good.getTotal_comments()));
				ratingBar.setRating(good.getTotal_stars());
			}

			// Only the first tag is used. An image value other than the string "null" shows the
			// tag picture; otherwise a non-null title shows as text. When the image is "null" and
			// the title is null, neither view's visibility is set here.
			if (!ShopUiUtils.isNullOrEmpty(good.getTag())) {
				if (!good.getTag().get(0).getImg().equals("null")) {
					tagName.setVisibility(View.GONE);
					tagImageView.setVisibility(View.VISIBLE);
					Picasso.get().load(good.getTag().get(0).getImg()).into(tagImageView);
				} else if(good.getTag().get(0).getTitle()!=null){
					tagName.setVisibility(View.VISIBLE);
					tagImageView.setVisibility(View.GONE);
					tagName.setText(good.getTag().get(0).getTitle());
				}
			}else{
				tagImageView.setVisibility(View.GONE);
				tagName.setVisibility(View.GONE);
			}


			// The brand name is bold and followed by the title, rendered through Html.fromHtml.
			titleView.setText(Html.fromHtml(String.format("<font><b>%s</b></font> %s", good.getBrand_name(), good.getTitle())));
			((TextViewFontExt) priceView).setPrice(good.getPrice().getActual());
			// The old price view is shown only when the old price is not equal to 0.00. Otherwise
			// it turns INVISIBLE and keeps its space.
			oldPriceView.setVisibility(!good.getPrice().getOld().equals(0.00) ? View.VISIBLE : View.INVISIBLE);
			((TextViewFontExt) oldPriceView).setPrice(good.getPrice().getOld());
			Picasso.get().load(good.getPicture()).placeholder(R.drawable.placeholder).
					into(imageView);

			// onClick reads the product back from this tag, because the adapter itself is the
			// card's click listener.
			subView.setTag(good);
			subView.setOnClickListener(this);


		}

		return view;
	}


	@Override
	public void onClick(View v) {
		ProductSimple item = (ProductSimple) v.getTag();
		listener.onProductSelected(item);
	}


	private void onAddToCartClick(ProductSimple item, View v) {
		listener.onAddToCart(item);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
		// in-cart states drawn at creation are refreshed.
		return POSITION_NONE;
	}
	/**
	 * Set by injectSpecialOfferPagerAdapter in the constructor and read once for each product's
	 * in-cart state.
	 */
	@Inject
	CartTool cartTool;
}
