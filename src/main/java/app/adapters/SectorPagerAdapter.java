/*
 * Builds one page per Segment for a ViewPager of themed cards. Each card shows a title, three
 * sub-items with done checks, a personal offer discount and text, a share action and a done
 * button. Pages are created on demand: PagerListAdapter.instantiateItem calls createPageView with
 * the page position. The position, not the data, picks the colour and icon set (co_food,
 * co_protection, co_care and co_rest for positions 0 to 3), and page 3 also gets 16 dp card
 * margins. Share and done taps go out through SectorListener.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Sector;
import com.zaldanix.lapy.models.Segment;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.List;

public class SectorPagerAdapter extends PagerListAdapter<Segment> {

    /**
     * Receives share and done taps from every page; set once in the constructor.
     */
    private SectorListener listener;

    public SectorPagerAdapter(List<Segment> items, SectorListener listener) {
        super(items);
        this.listener = listener;
    }

    /**
     * applyDimension scales by the display density and the int cast drops any fraction: 16 dp at
     * density 2.0 gives 32 px, and at density 1.5 gives 24 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public float getPageWidth(int position) {
        // ViewPager reads this as a fraction of its own width, so each page takes 90 percent of it
        // and part of the next page stays visible beside it.
        return 0.9f;
    }

    @Override
    View createPageView(Context context, int position) {
        // Inflated without a parent because instantiateItem adds the view to the container itself
        // once this returns.
        View rootView = LayoutInflater.from(context).inflate(R.layout.sector_pageitem, null);

        // getItem returns null for a null or empty list, but ViewPager only asks for positions
        // below getCount, so a Segment is present here.
        final Segment sector = getItem(position);

        final ImageView sColorImage = (ImageView) rootView.findViewById(R.id.img_co_title);
        final TextViewFontExt sTitle = (TextViewFontExt) rootView.findViewById(R.id.txtSectorTitle);

        final ImageView s1CI = (ImageView) rootView.findViewById(R.id.img_co_segment1);
        final TextViewFontExt s1TV = (TextViewFontExt) rootView.findViewById(R.id.txt_segment1);

        final ImageView cs2CI = (ImageView) rootView.findViewById(R.id.img_co_segment2);
        final TextViewFontExt s2TV = (TextViewFontExt) rootView.findViewById(R.id.txt_segment2);

        final ImageView cs3CI = (ImageView) rootView.findViewById(R.id.img_co_segment3);
        final TextViewFontExt s3TV = (TextViewFontExt) rootView.findViewById(R.id.txt_segment3);

        final TextViewFontExt likeAction = (TextViewFontExt) rootView.findViewById(R.id.btn_look_action);

        final TextViewFontExt txtDone = (TextViewFontExt) rootView.findViewById(R.id.txtDone);
        final TextViewFontExt btnDone = (TextViewFontExt) rootView.findViewById(R.id.btn_done);

        final TextViewFontExt txtDiscount = (TextViewFontExt) rootView.findViewById(R.id.txtDiscount);
        final TextViewFontExt txtDescription = (TextViewFontExt) rootView.findViewById(R.id.txtDescription);

        final View viewColor = rootView.findViewById(R.id.viewColor);

        final CardView containerCard = rootView.findViewById(R.id.containerCard);
        final View llBg = rootView.findViewById(R.id.linearLayoutBackground);

        final CardView card1 = rootView.findViewById(R.id.card1);
        final CardView card2 = rootView.findViewById(R.id.card2);
        final CardView card3 = rootView.findViewById(R.id.card3);

        final ImageView check1 = rootView.findViewById(R.id.check1);
        final ImageView check2 = rootView.findViewById(R.id.check2);
        final ImageView check3 = rootView.findViewById(R.id.check3);

        // INVISIBLE rather than GONE keeps both views' space in the layout, so switching between
        // the done button and the not-done text does not shift the card. The button shows when the
        // segment is done, and the text shows otherwise.
        btnDone.setVisibility(sector.getDone() ? View.VISIBLE : View.INVISIBLE);
        txtDone.setVisibility(sector.getDone() ? View.INVISIBLE : View.VISIBLE);
        txtDiscount.setText(sector.getPersonalOffer().getDiscount());
        txtDescription.setText(sector.getPersonalOffer().getText());
        sTitle.setText(sector.getTitle());
        // Sub-item titles and checks are filled only when the segment has exactly three sub-items;
        // with any other count these views keep the layout defaults. Checks use GONE, so a
        // sub-item that is not done leaves no gap.
        if (sector.getSectors().size() == 3) {
            s1TV.setText(sector.getSectors().get(0).getTitle());
            s2TV.setText(sector.getSectors().get(1).getTitle());
            s3TV.setText(sector.getSectors().get(2).getTitle());

            check1.setVisibility(sector.getSectors().get(0).getDone() ? View.VISIBLE : View.GONE);
            check2.setVisibility(sector.getSectors().get(1).getDone() ? View.VISIBLE : View.GONE);
            check3.setVisibility(sector.getSectors().get(2).getDone() ? View.VISIBLE : View.GONE);
        }

        likeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the segment's own share id, captured when the page was built.
                listener.onShare(sector.getShareId());
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDone();
            }
        });

        // Each case repeats one pattern with its own colour resource. A sub-item card takes the
        // theme colour when that sub-item is done and footerbar_not_selected otherwise, while the
        // background and colour strip always take the theme colour. For example, on page 1 with
        // only the second sub-item done, card2 gets co_protection while card1 and card3 get
        // footerbar_not_selected. Positions above 3 get no theme.
        switch (position) {
            case 0:
                card1.setCardBackgroundColor(sector.getSectors().get(0).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_food) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card2.setCardBackgroundColor(sector.getSectors().get(1).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_food) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card3.setCardBackgroundColor(sector.getSectors().get(2).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_food) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                llBg.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_food));
                viewColor.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_food));

                sColorImage.setImageResource(R.drawable.ic__nutrition_segment);
                s1CI.setImageResource(R.drawable.ic_dry1);
                cs2CI.setImageResource(R.drawable.ic_dry2);
                cs3CI.setImageResource(R.drawable.ic_dry3);
                break;
            case 1:
                card1.setCardBackgroundColor(sector.getSectors().get(0).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_protection) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card2.setCardBackgroundColor(sector.getSectors().get(1).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_protection) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card3.setCardBackgroundColor(sector.getSectors().get(2).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_protection) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                llBg.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_protection));
                viewColor.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_protection));

                sColorImage.setImageResource(R.drawable.ic_protection_title);
                s1CI.setImageResource(R.drawable.ic_protection1);
                cs2CI.setImageResource(R.drawable.ic_protection2);
                cs3CI.setImageResource(R.drawable.ic_protection3);
                break;
            case 2:
                card1.setCardBackgroundColor(sector.getSectors().get(0).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_care) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card2.setCardBackgroundColor(sector.getSectors().get(1).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_care) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card3.setCardBackgroundColor(sector.getSectors().get(2).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_care) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                llBg.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_care));
                viewColor.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_care));

                sColorImage.setImageResource(R.drawable.ic_care_title);
                s1CI.setImageResource(R.drawable.ic_care1);
                cs2CI.setImageResource(R.drawable.ic_care2);
                cs3CI.setImageResource(R.drawable.ic_care3);
                break;
            case 3:
                card1.setCardBackgroundColor(sector.getSectors().get(0).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_rest) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card2.setCardBackgroundColor(sector.getSectors().get(1).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_rest) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                card3.setCardBackgroundColor(sector.getSectors().get(2).getDone() ? ContextCompat.getColor(card1.getContext(), R.color.co_rest) : ContextCompat.getColor(card1.getContext(), R.color.footerbar_not_selected));
                llBg.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_rest));
                viewColor.setBackgroundColor(ContextCompat.getColor(card1.getContext(), R.color.co_rest));

                sColorImage.setImageResource(R.drawable.ic_rest_title);
                s1CI.setImageResource(R.drawable.ic_rest1);
                cs2CI.setImageResource(R.drawable.ic_rest2);
                cs3CI.setImageResource(R.drawable.ic_rest3);

                // Only this last themed page gets explicit 16 dp margins on every side of its
                // card, converted to pixels with dpToPx. setLayoutParams is called again so the
                // view lays out with the new margins.
                ViewGroup.MarginLayoutParams rLP3 =
                        (ViewGroup.MarginLayoutParams) containerCard.getLayoutParams();

                rLP3.setMargins(dpToPx(context, 16), dpToPx(context, 16), dpToPx(context, 16), dpToPx(context, 16));
                containerCard.setLayoutParams(rLP3);
                break;
        }
        return rootView;
    }

    /**
     * Implemented by the host screen; onShare receives the segment's share id as its link
     * argument.
     */
    public interface SectorListener {
        void onShare(String link);

        void onDone();
    }
}
