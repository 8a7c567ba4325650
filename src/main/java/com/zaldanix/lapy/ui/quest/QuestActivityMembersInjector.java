package com.zaldanix.lapy.ui.quest;

import app.di.activity.QuestPresenterContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class QuestActivityMembersInjector implements MembersInjector<QuestActivity> {
  /**
   * Writes the presenter straight into the package-visible field, so that field must stay
   * non-private and non-final.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.QuestActivity.presenter")
  public static void injectPresenter(QuestActivity instance, QuestPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
