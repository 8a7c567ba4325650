/*
 * Shows a prize the user won: its image, its title, the value from getXml_id, and a barcode drawn
 * from the promo code. newScreen wraps one pre-built fragment whose bundle must carry a
 * serializable "prize" and a "promoCode" string. onCreate reads both values, and onCreateView
 * finds the views and then calls bindPrize, so the fields are set before binding. The close icon
 * and the back key both open a yes/no dialog whose yes choice finishes the hosting activity.
 */
package app.quest;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Prize;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import app.mvp.BaseFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class PrizeFragment extends BaseFragment {

    /**
     * Kept across view re-creation, so a second onCreateView reuses this inflated tree instead of
     * inflating it again.
     */
    View rootView;

    ImageView prizeImage;
    TextViewFontExt titleView;
    TextViewFontExt articulView;
    ImageView barCodeImage;

    View closeButton;

    Prize prize;
    String promoCode;

    /**
     * A yes choice finishes the whole hosting activity, not just this screen; a no choice does
     * nothing here, so the prize stays on screen.
     */
    private void showExitDialog(){
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest),
                getString(R.string.exit_quest_popap_), getString(R.string.yes),
                getString(R.string.no), new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    private void bindPrize(){

        // Picasso loads the image asynchronously, so the view may still be empty when this method
        // returns.
        Picasso.get().load(prize.getImage()).into(prizeImage);
        titleView.setText(prize.getTitle());
        articulView.setText(prize.getXml_id());

        //Генерируем и рисуем баркод
        try {
            // The width and height come from dimension resources, cut to whole pixels. Any
            // exception while building the barcode is printed, and the image view keeps whatever
            // it showed before.
            Bitmap bitmap = ShopUiUtils.createBarcode(promoCode, (int)barCodeImage.getContext().getResources().getDimension(R.dimen.barCodeWidthHome),
                    (int)barCodeImage.getContext().getResources().getDimension(R.dimen.barCodeHeightHome));
            barCodeImage.setImageBitmap(bitmap);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * getFragment returns the same instance on every call, so the bundle set here is the one
     * onCreate reads later.
     */
    public static SupportAppScreen newScreen(Bundle bundle){

        final PrizeFragment fragment = new PrizeFragment();
        fragment.setArguments(bundle);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null if newScreen was given a null bundle, so callers must always pass
        // one holding both keys.
        prize = (Prize) getArguments().getSerializable("prize");
        promoCode = getArguments().getString("promoCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.prize_fragment, null);
        }

        prizeImage = rootView.findViewById(R.id.imgPrize);
        titleView = rootView.findViewById(R.id.txtPrizeTitle);
        articulView = rootView.findViewById(R.id.txtArticul);
        barCodeImage = rootView.findViewById(R.id.imgBonusBar);
        closeButton = rootView.findViewById(R.id.imgClose);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        bindPrize();

        return rootView;
    }
}
