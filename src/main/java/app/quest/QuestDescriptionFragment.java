/*
 * Shows the quest picked on the previous screen: its image and two of its prizes, plus an enter
 * button that opens ScanQuestFragment for that quest. onCreate reads the quest from the "petQuest"
 * argument. onCreateView reuses the inflated view, then looks up the views and binds the quest
 * again on every call. Back and the close icon ask before finishing the whole activity.
 */
package app.quest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.di4.ScanQuestFragment;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.PetQuest;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class QuestDescriptionFragment extends BaseFragment {
    View rootView;
    /**
     * Deserialized from the arguments in onCreate; it must be non-null when bindQuest runs.
     */
    PetQuest quest;
    ImageView option1Image;
    ImageView option2Image;
    ImageView questImage;
    TextViewFontExt enterButton;
    TextViewFontExt prize1Title;
    TextViewFontExt prize2Title;
    View closeButton;

    /**
     * Yes finishes the activity and ends the quest flow; No only dismisses the prompt.
     */
    private void showExitDialog() {
        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.exit_quest), getString(R.string.exit_quest_popap), getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int itemId) {
                getBaseActivity().finish();
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    /**
     * A non-empty prize list must hold at least two Prize entries, since items 0 and 1 are read.
     * A missing quest image is skipped.
     */
    private void bindQuest() {
        if (!TextUtils.isEmpty(quest.getImage())){
            Picasso.get().load(quest.getImage()).into(questImage);

        }
        if (!ShopUiUtils.isNullOrEmpty(quest.getPrizes())) {
            Picasso.get().load(quest.getPrizes().get(0).getImage()).into(option1Image);
            Picasso.get().load(quest.getPrizes().get(1).getImage()).into(option2Image);
            prize1Title.setText(quest.getPrizes().get(0).getTitle());
            prize2Title.setText(quest.getPrizes().get(1).getTitle());
        }
        // The enter handler is set even when the quest has no prizes. It passes only the quest id,
        // under "id".
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("id",quest.getId());
                getRouter6().navigateTo(ScanQuestFragment.newInstance(bundle));
            }
        });
    }

    /**
     * The arguments must carry the quest under "petQuest", as ChoosePetQuestFragment does.
     */
    public static SupportAppScreen newInstance(Bundle bundle) {
        final QuestDescriptionFragment fragment = new QuestDescriptionFragment();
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
        quest = (PetQuest) getArguments().getSerializable("petQuest");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused; the view lookups and binding repeat on every view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.description_quest_frg, null);
        }
        questImage = rootView.findViewById(R.id.imgTitle);
        prize1Title = rootView.findViewById(R.id.txtPrize1Title);
        prize2Title = rootView.findViewById(R.id.txtPrize2Title);
        option1Image = rootView.findViewById(R.id.img1);
        option2Image = rootView.findViewById(R.id.img2);
        enterButton = rootView.findViewById(R.id.btnEnter);
        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        bindQuest();
        return rootView;
    }
}
