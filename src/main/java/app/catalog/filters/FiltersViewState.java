/*
 * Moxy view state for FilterView: each call is wrapped in a command, passed through viewCommands,
 * forwarded to every attached view, and then kept or dropped according to the command's strategy.
 * AddToEndSingleStrategy commands (count and filter list) keep only their latest instance, so a
 * view attaching later receives the current values; one-execution commands (dialog, messages,
 * progress) are removed once delivered. With no view attached a method returns before afterApply,
 * leaving its command queued for the next view.
 */
package app.catalog.filters;

import com.zaldanix.lapy.models.kotlin_models.Filter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FiltersViewState extends MvpViewState<FilterView> implements FilterView {

    @Override
    public void showSortOrder(int count) {
        ShowCountCommand command =
                new ShowCountCommand(count);
        // beforeApply lets the strategy update the queue before any view is touched.
        viewCommands.beforeApply(command);

        // No attached views: return early, so afterApply is skipped and the command waits to be
        // replayed.
        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showSortOrder(count);
        }
        // afterApply lets the strategy drop the command once delivered; the AddToEndSingle ones
        // stay for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void showFilters(List<Filter> filters) {
        ShowFiltersCommand command =
                new ShowFiltersCommand(filters);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showFilters(filters);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFilter(Filter filter) {
        ShowFilterDialogCommand command =
                new ShowFilterDialogCommand(filter);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showFilter(filter);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String text) {
        ShowToastErrorCommand command =
                new ShowToastErrorCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showMessage(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowMessageResCommand command =
                new ShowMessageResCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showMessageRes(messageRes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command =
                new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command =
                new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }


    public class ShowMessageResCommand extends ViewCommand<FilterView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            // One-execution strategy: the message is shown once and not replayed to views that
            // attach after delivery.
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(FilterView view) {
            view.showMessageRes(messageRes);
        }
    }

    public class ShowCountCommand extends ViewCommand<FilterView> {
        public final int count;

        ShowCountCommand(int count) {
            // Tagged "showCount", but on replay it calls showSortOrder with the stored count.
            super("showCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FilterView view) {
            view.showSortOrder(count);
        }
    }


    public class ShowFiltersCommand extends ViewCommand<FilterView> {
        public final List<Filter> filters;

        ShowFiltersCommand(List<Filter> filters) {
            // Only the newest filter list is kept for replay to a newly attached view.
            super("showFilters", AddToEndSingleStrategy.class);
            this.filters = filters;
        }

        @Override
        public void apply(FilterView view) {
            view.showFilters(filters);
        }
    }

    public class ShowFilterDialogCommand extends ViewCommand<FilterView> {
        public final Filter filter;

        ShowFilterDialogCommand(Filter filter) {
            // One-execution, so a view attaching after delivery does not open the dialog again.
            super("showFilterDialog", OneExecutionStateStrategy.class);
            this.filter = filter;
        }

        @Override
        public void apply(FilterView view) {
            view.showFilter(filter);
        }
    }

    public class ShowToastErrorCommand extends ViewCommand<FilterView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FilterView view) {
            view.showMessage(message);
        }
    }

    public class ShowProgressCommand extends ViewCommand<FilterView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FilterView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<FilterView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FilterView view) {
            view.hideProgress();
        }
    }
}
