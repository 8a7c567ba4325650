/*
 * Offers two pet quests side by side and lets the user pick one by tapping its image, then opens
 * QuestDescriptionFragment for the chosen quest. newInstance hands over the quest list directly
 * rather than through arguments. bindQuests fills titles and images from items 0 and 1 and wires
 * the tap handlers. The submit button gets its click handler only after a pick, and its selected
 * state shows whether it is active. Back and the close icon both ask before finishing the whole
 * activity.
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

import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.PetQuest;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ChoosePetQuestFragment extends BaseFragment {
    View rootView;
    /**
     * Set only by newInstance and read at indexes 0 and 1.
     */
    List<PetQuest> quests;
    ImageView option1Image;
    ImageView option2Image;
    TextViewFontExt submitButton;
    TextViewFontExt option1Title;
    TextViewFontExt option2Title;
    View closeButton;

    /**
     * The submit button starts unselected on every bind. A non-empty list must hold at least two
     * quests. When the list is null or empty, nothing is bound and the images get no tap handlers.
     */
    private void bindQuests() {

        submitButton.setSelected(false);
        if (!ShopUiUtils.isNullOrEmpty(quests)) {
            option1Title.setText(quests.get(0).getTitle());
            option2Title.setText(quests.get(1).getTitle());

            // An image with an empty URL is skipped and keeps whatever the layout shows.
            if (!TextUtils.isEmpty(quests.get(0).getImage())){
                Picasso.get().load(quests.get(0).getImage()).into(option1Image);
            }

            if (!TextUtils.isEmpty(quests.get(1).getImage())){
                Picasso.get().load(quests.get(1).getImage()).into(option2Image);
            }


            // Each tap selects one image, clears the other and re-arms submit. The two handlers
            // mirror each other.
            option2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    option2Image.setSelected(true);
                    option1Image.setSelected(false);
                    submitButton.setSelected(true);
                    setupSubmitAction();
                }
            });
            option1Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    option2Image.setSelected(false);
                    option1Image.setSelected(true);
                    submitButton.setSelected(true);
                    setupSubmitAction();
                }
            });
        }
    }

    /**
     * Stores the given list directly on a new fragment and wraps it in a Cicerone screen that
     * returns that instance.
     */
    public static SupportAppScreen newInstance(List<PetQuest> prizes) {
        final ChoosePetQuestFragment fragment = new ChoosePetQuestFragment();
        fragment.quests = prizes;
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Replaces any earlier submit handler. The handler reads the selection when clicked: option 1
     * if it is selected, otherwise option 2.
     */
    private void setupSubmitAction() {
        if (option1Image.isSelected() || option2Image.isSelected())
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PetQuest petQuest = null;
                    if (option1Image.isSelected()) {
                        petQuest = quests.get(0);
                    } else {
                        petQuest = quests.get(1);
                    }
                    Bundle bundle = new Bundle();
                    // QuestDescriptionFragment reads this back from its arguments under the same
                    // "petQuest" key.
                    bundle.putSerializable("petQuest", petQuest);
                    getRouter6().navigateTo(QuestDescriptionFragment.newInstance(bundle));

                }
            });
    }

    /**
     * Yes finishes the hosting activity and leaves the quest flow; No only closes the dialog.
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
     * Back is always consumed and turned into the exit prompt.
     */
    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. Views are looked up and bindQuests runs on every
        // call, so the handlers point at the current fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.choose_pet_quest_frg, null);
        }
        option1Image = rootView.findViewById(R.id.img1);
        option2Image = rootView.findViewById(R.id.img2);
        submitButton = rootView.findViewById(R.id.btnEnter);
        option1Title = rootView.findViewById(R.id.txtPet1Title);
        option2Title = rootView.findViewById(R.id.txtPet2Title);
        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        bindQuests();
        return rootView;
    }
}
