/*
 * Moxy view state that sits between the presenter and any attached SeldeNexView2 views. Each view
 * method wraps its arguments in a ViewCommand, records it in the command queue, forwards the call
 * to every attached view, then lets the queue react. Queued commands are replayed when a view
 * attaches, so a recreated screen still shows the last card, bonus summary and tab. Each command's
 * tag and strategy class decide whether it persists or runs once.
 */
package app.seldenex;

import com.zaldanix.lapy.models.Bonus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SeldeNexViewState extends MvpViewState<SeldeNexView2> implements SeldeNexView2 {

  @Override
  public void selectTab(String userType) {
    ShowTabCommand command = new ShowTabCommand(userType);
    // Recording comes before the no-view check so that calls made while no view is attached are
    // not lost; the command's strategy may also drop older queued commands here.
    viewCommands.beforeApply(command);

    // With no view attached the method stops after recording, so afterApply is skipped and the
    // command stays queued until a view attaches.
    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.selectTab(userType);
    }

    // Reached only after every attached view got the call; OneExecutionStateStrategy commands
    // leave the queue here, while AddToEndSingleStrategy commands stay for replay.
    viewCommands.afterApply(command);
  }

  @Override
  public void showChangeCardButton() {
    ShowChangeCardCommand command = new ShowChangeCardCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showChangeCardButton();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showBonus(Bonus bonus, Integer useSum, Integer earnSum) {
    // With AddToEndSingleStrategy and tag "showSummary", calling showBonus with useSum 100 and
    // then 50 leaves only the second command queued, so a reattached view sees only 50.
    ShowSummaryCommand command = new ShowSummaryCommand(bonus, useSum, earnSum);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showBonus(bonus, useSum, earnSum);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showCard(String title, String type, int number, Integer color, String description, Function0<Unit> logout) {
    // The command holds the logout callback, so the same Function0 instance is handed again to
    // each view that attaches later.
    ShowSeldeNexDataCommand command = new ShowSeldeNexDataCommand(title, type, number, color, description, logout);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showCard(title, type, number, color, description, logout);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress() {
    // A showProgress sent while detached is applied once to the next attaching view and then
    // dropped; show and hide have different tags, so a detached show then hide replays both, in
    // that order.
    ShowProgressCommand command = new ShowProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand command = new HideProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  public class ShowChangeCardCommand extends ViewCommand<SeldeNexView2> {

    ShowChangeCardCommand() {
      super("showChangeCard", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showChangeCardButton();
    }
  }

  public class ShowSeldeNexDataCommand extends ViewCommand<SeldeNexView2> {

    public final String title;
    public final String type;
    public final int number;
    public final Integer color;
    public final String description;
    public final Function0<Unit> logout;

    ShowSeldeNexDataCommand(String title, String type, int number, Integer color,
                             String description, Function0<Unit> logout) {
      // AddToEndSingleStrategy matches on this tag, so a new showCard command replaces any queued
      // one and only the latest card data is replayed.
      super("showSeldeNexData", AddToEndSingleStrategy.class);
      this.title = title;
      this.type = type;
      this.number = number;
      this.color = color;
      this.description = description;
      this.logout = logout;
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showCard(title, type, number, color, description, logout);
    }
  }

  public class ShowSummaryCommand extends ViewCommand<SeldeNexView2> {

    public final Bonus bonus;
    public final Integer useSum;
    public final Integer earnSum;

    ShowSummaryCommand(Bonus bonus, Integer useSum, Integer earnSum) {
      super("showSummary", AddToEndSingleStrategy.class);
      this.bonus = bonus;
      this.useSum = useSum;
      this.earnSum = earnSum;
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showBonus(bonus, useSum, earnSum);
    }
  }

  public class ShowTabCommand extends ViewCommand<SeldeNexView2> {

    public final String userType;

    ShowTabCommand(String userType) {
      // Two selectTab calls leave only the second userType queued for replay.
      super("showTab", AddToEndSingleStrategy.class);
      this.userType = userType;
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.selectTab(userType);
    }
  }

  @Override
  public void showMessageRes(int messageRes) {
    ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showMessageRes(messageRes);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showMessage(String message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SeldeNexView2 mView : views) {
      mView.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Message commands run once, so a message is not shown again when a view is recreated; one sent
   * while detached waits for the next attach.
   */
  public class ShowMessageResCommand extends ViewCommand<SeldeNexView2> {
    public final int messageRes;

    ShowMessageResCommand(int messageRes) {
      super("showMessageRes", OneExecutionStateStrategy.class);
      this.messageRes = messageRes;
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showMessageRes(messageRes);
    }
  }

  public class ShowMessageCommand extends ViewCommand<SeldeNexView2> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class ShowProgressCommand extends ViewCommand<SeldeNexView2> {

    ShowProgressCommand() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.showProgress();
    }
  }

  public class HideProgressCommand extends ViewCommand<SeldeNexView2> {

    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SeldeNexView2 mvpView) {
      mvpView.hideProgress();
    }
  }
}
