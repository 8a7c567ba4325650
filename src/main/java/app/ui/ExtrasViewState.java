/*
 * Moxy view state for MenuView that turns each view call into a command, queues it through
 * viewCommands.beforeApply, forwards it to every attached view and then calls afterApply. When no
 * view is attached, the method returns after queuing, so the strategy decides what a later view
 * replays. Dialog, message and progress commands use OneExecutionStateStrategy; only the item list
 * uses AddToEndStrategy.
 */
package app.ui;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ExtrasViewState extends MvpViewState<MenuView> implements MenuView {
    @Override
    public void showProxyChoice(int port) {
        ShowProxyDialogCommand command = new ShowProxyDialogCommand(port);
        // Queuing comes before the view check, so a proxy choice requested with no attached view
        // is kept for the next view.
        viewCommands.beforeApply(command);

        // Skipping afterApply here leaves the command pending, as beforeApply stored it.
        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showProxyChoice(port);
        }

        // afterApply follows delivery, letting the one-execution strategy drop the command so the
        // dialog is not opened again when a view reattaches.
        viewCommands.afterApply(command);
    }

    public class ShowProxyDialogCommand extends ViewCommand<MenuView> {
        /**
         * The field name differs from the parameter but holds the same port passed to
         * showProxyChoice.
         */
        public final int proxyPort;

        ShowProxyDialogCommand(int port) {
            super("showProxyChoice", OneExecutionStateStrategy.class);
            this.proxyPort = port;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showProxyChoice(proxyPort);
        }
    }

    @Override
    public void showBaseUrlDialog(String url) {
        ShowEditUrlDialogCommand command = new ShowEditUrlDialogCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showBaseUrlDialog(url);
        }

        viewCommands.afterApply(command);
    }

    public class ShowEditUrlDialogCommand extends ViewCommand<MenuView> {
        public final String url;

        ShowEditUrlDialogCommand(String url) {
            // The URL dialog is a one-shot command too: after one delivery it is not replayed to a
            // view that attaches later.
            super("showBaseUrlDialog", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showBaseUrlDialog(url);
        }
    }

    @Override
    public void showItems(List<? extends ExtrasItem> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    public class ShowItemsCommand extends ViewCommand<MenuView> {
        public final List<? extends ExtrasItem> items;

        ShowItemsCommand(List<? extends ExtrasItem> items) {
            // AddToEndStrategy appends without removing earlier item commands, so a view attaching
            // later replays every queued showItems call in order; for example, calls with list A
            // and then list B replay A and then B.
            super("showItems", AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showItems(items);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showMessage, tagged showToastError rather than by the method name; one execution
     * means a message is not shown twice.
     */
    public class ShowToastErrorCommand extends ViewCommand<MenuView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MenuView mvpView) {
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

        for (MenuView view : views) {
            view.showMessageRes(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Resource-id variant of the message command, also delivered once.
     */
    public class ShowMessageResCommand extends ViewCommand<MenuView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(MenuView mvpView) {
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

        for (MenuView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Showing and hiding progress are both one-shot, so neither is replayed to a view that
     * attaches after they ran.
     */
    public class ShowProgressCommand extends ViewCommand<MenuView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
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

        for (MenuView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the same strategy as ShowProgressCommand, so a view that attaches later receives
     * neither command if both were already delivered.
     */
    public class HideProgressCommand extends ViewCommand<MenuView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.hideProgress();
        }
    }
}
