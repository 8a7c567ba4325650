/*
 * Lets the registration presenter pass the returned pet quests to its screen.
 */
package app.quest;

import com.zaldanix.lapy.models.PetQuest;

import java.util.List;

import app.mvp.BaseView;

public interface QuestRegistrationView extends BaseView {

    void showPetQuests(List<PetQuest> petQuests);
}
