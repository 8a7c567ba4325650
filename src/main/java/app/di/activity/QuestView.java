/*
 * Callbacks the quest presenter drives: render a registration and supply the navigator it installs
 * on resume.
 */
package app.di.activity;

import com.zaldanix.lapy.models.QuestRegister;

import app.mvp.BaseView;

import ru.terrakok.cicerone.Navigator;

public interface QuestView extends BaseView {
    void showRegistration(QuestRegister registration);

    Navigator getNavigator();
}
