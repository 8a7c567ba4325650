/*
 * Moxy view-state proxy for CatalogView. It records each view call as a command so it can be
 * replayed to views that attach later. Every method follows the same order: build a command,
 * register it with beforeApply, and stop if no view is attached. Otherwise it forwards the call to
 * every attached view and then calls afterApply. The strategy chosen in each command's constructor
 * decides whether the command is dropped after delivery or kept for replay.
 */
package app.catalog3;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for the real view. The presenter calls these methods, and the state decides who
 * receives them now and who receives them later.
 */
public class CatalogViewState extends MvpViewState<CatalogView> implements CatalogView {


    @Override
    public void resetAdapter() {
        ClearListCommand command = new ClearListCommand();
        // Registers the command before the no-view check, so a call made while no view is attached
        // is still queued and delivered when a view attaches.
        viewCommands.beforeApply(command);

        // If no view is attached, the method returns before afterApply. A one-execution command
        // therefore stays queued until a view exists to receive it.
        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.resetAdapter();
        }

        // For the one-execution strategy, afterApply removes the command that was just delivered,
        // so it is not replayed to the next view that attaches.
        viewCommands.afterApply(command);
    }

    /**
     * The command keeps the same list reference it was given. Changes made to that list before a
     * queued replay show up in what the view receives.
     */
    @Override
    public void showProducts(List<? extends CatalogAdapter.CatalogItem> products) {
        ShowProductsCommand command = new ShowProductsCommand(products);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.showProducts(products);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOptionsDialog(int selectedSortIndex) {
        ShowSortSelectionCommand command = new ShowSortSelectionCommand(selectedSortIndex);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.showOptionsDialog(selectedSortIndex);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the add-to-end strategy: every call stays queued after delivery. A newly attached view
     * replays all recorded values in call order. For example, calls with true and then false
     * replay as true then false, so the view ends on false.
     */
    @Override
    public void setTitleRobotoFont(boolean active) {
        ShowFilterIsActiveCommand command = new ShowFilterIsActiveCommand(active);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.setTitleRobotoFont(active);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.showMessageRes(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Also add-to-end, so the sort index history is replayed in order on attach, and the last call
     * made determines what the view ends up showing.
     */
    @Override
    public void setTitleResource(int sortIndex) {
        ShowSortCommand command = new ShowSortCommand(sortIndex);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.setTitleResource(sortIndex);
        }

        viewCommands.afterApply(command);
    }


    /**
     * showProgress and hideProgress are both one-execution commands. A view that attaches later
     * gets only the ones still undelivered, not the full history.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CatalogView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Command tags are independent of the method names. For example, showMessage is recorded under
     * "showToastError" and setTitleRobotoFont under "showFilterIsActive", so strategies that look
     * commands up by tag must use these strings.
     */
    public class ShowToastErrorCommand extends ViewCommand<CatalogView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        /**
         * Replays the stored message on the given view, the same call showMessage forwards
         * directly.
         */
        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showMessage(message);
        }
    }


    public class ShowMessageResCommand extends ViewCommand<CatalogView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showMessageRes(messageRes);
        }
    }


    public class HideProgressCommand extends ViewCommand<CatalogView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.hideProgress();
        }
    }


    public class ShowProgressCommand extends ViewCommand<CatalogView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showProgress();
        }
    }


    public class ClearListCommand extends ViewCommand<CatalogView> {
        ClearListCommand() {
            super("clearList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.resetAdapter();
        }
    }


    public class ShowSortSelectionCommand extends ViewCommand<CatalogView> {
        public final int selectedSortIndex;

        ShowSortSelectionCommand(int selectedSortIndex) {
            super("showSortSelection", OneExecutionStateStrategy.class);
            this.selectedSortIndex = selectedSortIndex;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showOptionsDialog(selectedSortIndex);
        }
    }


    /**
     * The only sort-related command kept after delivery. ShowSortSelectionCommand uses
     * one-execution, so a reattached view does not reopen the options dialog.
     */
    public class ShowSortCommand extends ViewCommand<CatalogView> {
        public final int sortIndex;

        ShowSortCommand(int sortIndex) {
            super("showSort", AddToEndStrategy.class);
            this.sortIndex = sortIndex;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.setTitleResource(sortIndex);
        }
    }


    public class ShowFilterIsActiveCommand extends ViewCommand<CatalogView> {
        public final boolean active;

        ShowFilterIsActiveCommand(boolean active) {
            super("showFilterIsActive", AddToEndStrategy.class);
            this.active = active;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.setTitleRobotoFont(active);
        }
    }


    /**
     * Non-static inner classes like this one hold a reference to the enclosing view state for as
     * long as they stay queued.
     */
    public class ShowProductsCommand extends ViewCommand<CatalogView> {
        public final List<? extends CatalogAdapter.CatalogItem> products;

        ShowProductsCommand(List<? extends CatalogAdapter.CatalogItem> products) {
            super("showProducts", OneExecutionStateStrategy.class);
            this.products = products;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showProducts(products);
        }
    }


    public class ShowTitleCommand extends ViewCommand<CatalogView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.setTitle(title);
        }
    }
}
