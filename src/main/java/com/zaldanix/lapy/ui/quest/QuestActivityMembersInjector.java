/*
 * Sets the presenter field of a QuestActivity to the value the supplied provider's get returns,
 * once for each injectMembers call. The static injectPresenter does the assignment itself and can
 * also be called directly. The field it writes is named in its InjectedFieldSignature annotation.
 */
package com.zaldanix.lapy.ui.quest;

import app.di.activity.QuestPresenterContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class QuestActivityMembersInjector implements MembersInjector<QuestActivity> {
  private final Provider<QuestPresenterContract> presenterProvider;

  public QuestActivityMembersInjector(Provider<QuestPresenterContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuestActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.QuestActivity.presenter")
  public static void injectPresenter(QuestActivity instance, QuestPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
