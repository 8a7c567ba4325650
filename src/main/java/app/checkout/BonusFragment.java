/*
 * Lets the user pick how many bonus points to spend on an order through a two-button seekbar.
 * onCreate reads a UseBonus model from the "useBonus" argument, and onCreateView binds the views
 * and hands the model's limits to the seekbar. Each seekbar change comes back through
 * onValueChanged, which writes the choice into the model and refreshes the labels. Apply posts the
 * updated model on the bus and leaves, while back leaves without posting. onCreate has to run
 * before onCreateView, which reads useBonus.
 */
package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.UseBonus;
import com.zaldanix.lapy.ui.views.SeekbarTwoButton;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class BonusFragment extends BaseFragment implements SeekbarTwoButton.ProgressListener {

    UseBonus useBonus;

    SeekbarTwoButton seekBar;
    TextViewFontExt bonusToUseText;
    TextViewFontExt totalWithBonusText;
    TextViewFontExt remainingBonusText;
    TextViewFontExt bonusAmountText;
    TextViewFontExt useAllBonusButton;
    TextViewFontExt applyButton;

    /**
     * Wraps one fragment carrying args in a navigation screen, and every getFragment call returns
     * that same instance. args must already hold the "useBonus" entry that onCreate reads.
     */
    public static SupportAppScreen createScreen(Bundle args){
        BonusFragment fragment = new BonusFragment();
        fragment.setArguments( args );
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    @Override
    public void onValueChanged(int progress) {
        // Stores the choice in the model and derives the labels from it. With orderTotal 1000,
        // bonusAmount 300 and progress 200, the total shows 800 and the remaining bonus shows 100.
        useBonus.bonusToUse = progress;
        int valToCart = useBonus.orderTotal - progress;
        useBonus.orderTotal.intValue();
        useBonus.orderTotal.intValue();

        bonusToUseText.setText( String.valueOf( progress ) );

        totalWithBonusText.setText( String.valueOf( valToCart ) );
        remainingBonusText.setText( String.valueOf( useBonus.bonusAmount - progress ) );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        LapyApplication.Companion.getInstance().createComponent("main", "use_bonus").inject(this);

        useBonus = (UseBonus) getArguments().getSerializable( "useBonus" );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.use_bonus_frg, null);

        seekBar = view.findViewById(R.id.seekTwoBtn);
        bonusToUseText = view.findViewById(R.id.txtBonusToUse);
        totalWithBonusText = view.findViewById(R.id.txtTotalWithBonus);
        remainingBonusText = view.findViewById(R.id.txtBonusRemainig);
        bonusAmountText = view.findViewById(R.id.txtBonusAmount);
        applyButton = view.findViewById(R.id.btnApply);
        useAllBonusButton = view.findViewById(R.id.useAllBonus);
        useAllBonusButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUseAllBonusClick();
            }
        } );
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClick();
            }
        });

        final TextViewFontExt toolbarTitle = findTitleView( view );

        toolbarTitle.setText( R.string.use_bonus );

        // The listener is set before setRange, so any progress the seekbar reports while it is
        // being configured already reaches onValueChanged, whose text views are bound above.
        seekBar.setListener(this);
        seekBar.setRange( useBonus.bonusAmount, useBonus.orderTotal, useBonus.bonusToUse, useBonus.bonus_vulnerable_price );
        // This label shows tempBonus, not bonusAmount, which is the first limit given to the
        // seekbar.
        bonusAmountText.setText( String.valueOf( useBonus.tempBonus ) );

        return view;
    }

    public void onApplyClick() {
        // Subscribers receive the model with bonusToUse as onValueChanged last set it.
        bus.post( useBonus );
        getRouter().exit();
    }

    public void onUseAllBonusClick() {
        seekBar.jumpToMax();
    }
}
