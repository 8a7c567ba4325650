/*
 * Moxy view state for ActionsView that records each view call as a command and forwards it to the
 * attached views. Every method builds its command and passes it to viewCommands.beforeApply so the
 * strategy can queue it. It returns early when no view is attached; otherwise it calls every view
 * and then afterApply. The list commands use AddToEndSingleStrategy and the message and progress
 * commands use OneExecutionStateStrategy, which decides what a view sees when it attaches later.
 */
package actions;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ActionsViewState extends MvpViewState<ActionsView> implements ActionsView {
    @Override
    public void showActionTypes(List<ActionTypeView> items) {
        ShowTypesCommand command = new ShowTypesCommand(items);
        // Recording happens before the view check, so a call made with no attached view is still
        // queued and can be replayed when a view attaches.
        viewCommands.beforeApply(command);

        // With no view, afterApply is skipped and the command stays queued as beforeApply left it.
        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.showActionTypes(items);
        }

        // afterApply runs once every view has received the call, letting a one-execution strategy
        // drop the command so it is not shown again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showActions(List<ActionView> actions) {
        ShowActionsCommand command = new ShowActionsCommand(actions);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.showActions(actions);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showMessage. Its tag is showToastError rather than the method name, and the
     * one-execution strategy keeps a message from being replayed after it has been shown.
     */
    public class ShowToastErrorCommand extends ViewCommand<ActionsView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.showMessageRes(messageRes);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageResCommand extends ViewCommand<ActionsView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.showMessageRes(messageRes);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<ActionsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ActionsView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<ActionsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Under AddToEndSingleStrategy an earlier queued command of this kind is replaced, so a view
     * that attaches later gets only the latest action list.
     */
    public class ShowActionsCommand extends ViewCommand<ActionsView> {
        public final List<ActionView> actions;

        ShowActionsCommand(List<ActionView> actions) {
            super("showActions", AddToEndSingleStrategy.class);
            this.actions = actions;
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.showActions(actions);
        }
    }

    public class ShowTypesCommand extends ViewCommand<ActionsView> {
        public final List<ActionTypeView> items;

        ShowTypesCommand(List<ActionTypeView> items) {
            // Same single-entry rule as ShowActionsCommand: only the newest type list survives in
            // the queue, and the tag is showTypes, not the method name.
            super("showTypes", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ActionsView mvpView) {
            mvpView.showActionTypes(items);
        }
    }
}
