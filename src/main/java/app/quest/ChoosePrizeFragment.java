/*
 * Lets the user pick one of two prizes and claims it through ChoosePrizePresenter, which calls
 * showPrize on success. showPrize opens PrizeFragment with the prize and its promo code.
 * newInstance supplies the prize list, which is kept in the saved state so it survives recreation.
 * correct_text and prize_text come from the arguments. onCreate injects the presenter,
 * onCreateView attaches it and binds the views, and onDestroyView destroys it. Back and the close
 * icon ask before finishing the activity.
 */
package app.quest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Prize;
import com.zaldanix.lapy.models.PrizeData;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ChoosePrizeFragment extends BaseFragment implements ChoosePrizeView {


    /**
     * Read at indexes 0 and 1, so it must hold at least two prizes before onCreateView.
     */
    List<Prize> prizes;
    View rootView;
    ImageView prize1Image;
    ImageView prize2Image;
    TextViewFontExt prize1Title;
    TextViewFontExt prize2Title;
    TextViewFontExt correctTextView;
    TextViewFontExt prizeTextView;
    TextViewFontExt nextButton;
    View closeButton;
    String correctText;
    String prizeText;
    @Inject
    ChoosePrizePresenter presenter;

    /**
     * Resets the next button to unselected and fills both prize slots. It then wires the same
     * select-one pattern as the quest picker.
     */
    private void bindPrizes() {
        nextButton.setSelected(false);
        Picasso.get().load(prizes.get(0).getImage()).into(prize1Image);
        Picasso.get().load(prizes.get(1).getImage()).into(prize2Image);
        prize1Title.setText(prizes.get(0).getTitle());
        prize2Title.setText(prizes.get(1).getTitle());
        correctTextView.setText(correctText);
        prizeTextView.setText(prizeText);
        prize2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prize2Image.setSelected(true);
                prize1Image.setSelected(false);
                nextButton.setSelected(true);
                setupNextAction();
            }
        });
        prize1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prize2Image.setSelected(false);
                prize1Image.setSelected(true);
                nextButton.setSelected(true);
                setupNextAction();
            }
        });
    }

    /**
     * The arguments carry the two texts. The prize list is set on the field, because onCreate
     * restores it only from saved state.
     */
    public static SupportAppScreen newInstance(List<Prize> prizes, Bundle bundle) {
        final ChoosePrizeFragment fragment = new ChoosePrizeFragment();
        fragment.setArguments(bundle);
        fragment.prizes = prizes;
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Installs the next handler only once a prize is selected. The click sends the id of prize 1
     * if it is selected, otherwise the id of prize 2.
     */
    private void setupNextAction() {
        if (prize1Image.isSelected() || prize2Image.isSelected())
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.claimPrize(prize1Image.isSelected() ? prizes.get(0).getId() : prizes.get(1).getId());
                }
            });
    }

    private void showExitDialog() {
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest), getString(R.string.exit_quest_popap_), getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int itemId) {
                getBaseActivity().finish();
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    /**
     * The presenter calls this after a successful claim. The promo code goes under "promoCode".
     */
    @Override
    public void showPrize(PrizeData data) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("prize",data.getPrize());
        bundle.putString("promoCode",data.getPromocode());
        getRouter6().navigateTo(PrizeFragment.newScreen(bundle));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, so the presenter exists before onCreateView attaches it.
        LapyApplication.Companion.getInstance().createComponent("quest", "choose_prize").inject(this);
        correctText = getArguments().getString("correct_text");
        prizeText = getArguments().getString("prize_text");
        // A list set by newInstance takes priority. Saved state is read only when the field is
        // empty after recreation.
        if (prizes == null && savedInstanceState != null) {
            prizes = (List<Prize>) savedInstanceState.getSerializable("prizes");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (prizes != null) {
            // Copied into an ArrayList, which is Serializable. The Prize entries must be
            // Serializable too.
            outState.putSerializable("prizes", new ArrayList<>(prizes));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.choose_prize_fragment, null);
        }
        // Attached on every view creation, and matched by destroy in onDestroyView.
        presenter.attachView(this, null);
        prize1Image = rootView.findViewById(R.id.img1);
        prize2Image = rootView.findViewById(R.id.img2);
        prize1Title = rootView.findViewById(R.id.txtPrize1Title);
        prize2Title = rootView.findViewById(R.id.txtPrize2Title);
        nextButton = rootView.findViewById(R.id.btnNext);
        prizeTextView = rootView.findViewById(R.id.prizeText);
        correctTextView = rootView.findViewById(R.id.txtCorrectText);
        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        bindPrizes();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }
}
