/*
 * Hosts the quest flow in one activity whose content_frame shows one quest screen at a time,
 * switched through a router that the injected presenter owns. The presenter is attached to this
 * activity while it is in the foreground, detached when it pauses, and destroyed when the activity
 * finishes. On creation the presenter is asked to load registration state. showRegistration turns
 * a QuestRegister into a navigation to the matching quest fragment.
 */
package com.zaldanix.lapy.ui.quest;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.QuestRegister;

import javax.inject.Inject;

import app.di.activity.QuestPresenterContract;
import app.di.activity.QuestView;

import app.quest.ChoosePetQuestFragment;
import app.quest.ChoosePrizeFragment;
import app.quest.PrizeFragment;
import app.quest.QuestCompleteFragment;
import app.quest.QuestRegistrationFragment;

import app.mvp.InjectableActivity;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;

public class QuestActivity extends InjectableActivity implements QuestView {

    @Inject
    QuestPresenterContract presenter;
    private Navigator navigator;

    @Override
    public Navigator getNavigator() {
        // The navigator is created on the first request and then reused for the life of this
        // activity instance.
        if (navigator == null) {
            navigator = new SupportAppNavigator(this, getSupportFragmentManager(), R.id.content_frame);
        }
        return navigator;
    }

    @Override
    public Router getRouter() {
        // The router belongs to the presenter, not to this activity, so navigation commands go
        // through the presenter's object.
        return presenter.getRouter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.quest_activity);
        super.onCreate(savedInstanceState);
        presenter.attachView(this, null);
        // Starts the registration load. This activity only reacts through the QuestView callbacks
        // such as showRegistration.
        presenter.loadRegistration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing activity releases the presenter for good. A pause that is not final only
        // detaches the view, so that onResume can attach it again.
        if (isFinishing()) {
            presenter.destroy();
        } else {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this, null);
        presenter.resume();
    }

    @Override
    public void showRegistration(QuestRegister questRegister) {
        // The flags are checked in a fixed order and only the first true one navigates. With
        // need_register and show_prize both true, only the registration screen opens. If every
        // flag is false, the current screen stays.
        if (questRegister.getNeed_register()) {
            getRouter().navigateTo(QuestRegistrationFragment.newScreen());
        } else if (questRegister.getNeed_choose_pet()) {
            getRouter().navigateTo(ChoosePetQuestFragment.newInstance(questRegister.getPetQuests()));
        } else if (questRegister.getIs_finish_step()) {
            // The prize choice texts travel under the keys correct_text and prize_text. The
            // receiving screen reads them by those names.
            Bundle data = new Bundle();
            data.putString("correct_text", questRegister.getCorrect_text());
            data.putString("prize_text", questRegister.getPrize_text());
            getRouter().navigateTo(ChoosePrizeFragment.newInstance(questRegister.getPrizes(), data));
        } else if (questRegister.getShow_prize()) {
            Bundle data = new Bundle();
            // The promo code and the user's prize go in one Bundle under promoCode and prize. The
            // prize is stored as a Serializable.
            data.putString("promoCode", questRegister.getPromocode());
            data.putSerializable("prize", questRegister.getUserPrize());
            getRouter().navigateTo(PrizeFragment.newScreen(data));
        } else if (questRegister.getUsed_promocode()) {
            getRouter().navigateTo(QuestCompleteFragment.newScreen());
        }
    }


}
