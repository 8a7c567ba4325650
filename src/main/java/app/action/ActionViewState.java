/*
 * Stands between the presenter and any attached TabsView, recording each view call as a command so
 * it can be replayed to views that attach later. Every interface method follows one order: build a
 * command, hand it to viewCommands.beforeApply, return early if no view is attached, otherwise
 * call the method on each attached view and finally hand the command to afterApply. The strategy
 * given to each command decides its fate in the queue: OneExecutionStateStrategy commands are
 * dropped after they reach a view once, while AddToEndSingleStrategy commands replace any queued
 * command with the same tag and stay for later views.
 */
package app.action;

import java.util.Iterator;
import java.util.List;

import app.catalog3.CatalogAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each nested command keeps the arguments of one call and replays them through apply, which calls
 * the same view method again with those stored values.
 */
public class ActionViewState extends MvpViewState<TabsView> implements TabsView {

    @Override
    public void showFiltersIsActive(boolean filtersActive) {
        ShowFiltersIsActiveCommand command = new ShowFiltersIsActiveCommand(filtersActive);
        // beforeApply runs even with no view attached, which is what lets the command wait in the
        // queue until a view attaches.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so this one-execution command stays queued and is
        // delivered, and only then removed, when a view attaches.
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showFiltersIsActive(filtersActive);
        }
        // Drops this one-execution command from the queue now that the attached views have it, so
        // a view attaching later does not receive it again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showStaticFilter(boolean isVisible, int index, boolean preferenceAdd, Function0<Unit> positiveCallback, Function0<Unit> negativeCallback) {
        // The isVisible argument is stored in the command field named showStaticFilter; both
        // callback objects are kept as passed and reach a later view unchanged.
        ShowStaticFilterCommand command = new ShowStaticFilterCommand(isVisible, index, preferenceAdd, positiveCallback, negativeCallback);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showStaticFilter(isVisible, index, preferenceAdd, positiveCallback, negativeCallback);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProducts(List<CatalogAdapter.CatalogItem.ProductItem> items) {
        // Uses the addProducts tag with AddToEndSingleStrategy: if showProducts is called twice
        // with no view, say with 20 and then 40 items, only the 40-item command remains and a
        // newly attached view receives just that list.
        AddProductsCommand command = new AddProductsCommand(items);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showProducts(items);
        }
        // For this strategy afterApply leaves the command in the queue, so a view attached after
        // delivery still receives the latest product list.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<? extends CatalogAdapter.CatalogItem> items) {
        // Same single-per-tag rule as products: a view attached later gets only the latest list
        // passed here, not every list in turn.
        ShowItemsCommand command = new ShowItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showItems(items);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSortSelection(int sortType) {
        // One-execution, so two calls with no view attached queue two commands; an attaching view
        // receives both sort types in call order, and then both are dropped.
        ShowSortSelectionCommand command = new ShowSortSelectionCommand(sortType);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showSortSelection(sortType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Replayed through showMessage, though its queue tag is showToastError; the tag, not the
        // method name, is what the queue works with.
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int messageRes) {
        // The int is passed through untouched; this class neither checks nor resolves it.
        ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showMessageRes(messageRes);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSort(int sortLabel) {
        ShowSortCommand command = new ShowSortCommand(sortLabel);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showSort(sortLabel);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Show and hide progress are both one-execution: if both are called before any view
        // attaches, the view receives showProgress then hideProgress in that order and ends with
        // progress hidden.
        ShowProgressCommand command = new ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            TabsView v = (TabsView)iterator.next();
            v.hideProgress();
        }
        this.viewCommands.afterApply(command);
    }


    /**
     * Keeps the message text for a single delivery; once any view has shown it, the command leaves
     * the queue.
     */
    public class ShowToastErrorCommand extends ViewCommand<TabsView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TabsView view) {
            view.showMessage(this.message);
        }
    }

    public class ShowMessageResCommand extends ViewCommand<TabsView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(TabsView view) {
            view.showMessageRes(this.messageRes);
        }
    }

    public class HideProgressCommand extends ViewCommand<TabsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TabsView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<TabsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TabsView view) {
            view.showProgress();
        }
    }

    /**
     * With AddToEndSingleStrategy only the newest showStaticFilter call survives, so a view
     * attached later sees one filter state together with the two callbacks that came with it.
     */
    public class ShowStaticFilterCommand extends ViewCommand<TabsView> {
        public final boolean showStaticFilter;
        public final int index;
        public final boolean preferenceAdd;
        public final Function0<Unit> positiveCallback;
        public final Function0<Unit> negativeCallback;

        ShowStaticFilterCommand(boolean showStaticFilter, int index, boolean preferenceAdd, Function0<Unit> positiveCallback, Function0<Unit> negativeCallback) {
            super("showStaticFilter", AddToEndSingleStrategy.class);
            this.showStaticFilter = showStaticFilter;
            this.index = index;
            this.preferenceAdd = preferenceAdd;
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
        }

        @Override
        public void apply(TabsView view) {
            view.showStaticFilter(this.showStaticFilter, this.index, this.preferenceAdd, this.positiveCallback, this.negativeCallback);
        }
    }

    /**
     * One-execution: replayed at most once to a view, then dropped from the queue.
     */
    public class ShowSortSelectionCommand extends ViewCommand<TabsView> {
        public final int sortType;

        /**
         * The sort type from showSortSelection is kept in sortType and passed back to showSortSelection on apply.
         */
        ShowSortSelectionCommand(int sortType) {
            super("showSortSelection", OneExecutionStateStrategy.class);
            this.sortType = sortType;
        }

        @Override
        public void apply(TabsView view) {
            view.showSortSelection(this.sortType);
        }
    }

    /**
     * Replays through showSort, not showSortSelection, even though both commands keep a field
     * named sortType.
     */
    public class ShowSortCommand extends ViewCommand<TabsView> {
        public final int sortType;

        /**
         * The sort label from showSort is kept in sortType.
         */
        ShowSortCommand(int sortType) {
            super("showSort", OneExecutionStateStrategy.class);
            this.sortType = sortType;
        }

        @Override
        public void apply(TabsView view) {
            view.showSort(this.sortType);
        }
    }

    /**
     * Setting the flag true and then false with no view attached queues both commands, so the
     * attaching view receives true and then false.
     */
    public class ShowFiltersIsActiveCommand extends ViewCommand<TabsView> {
        public final boolean filtersActive;

        ShowFiltersIsActiveCommand(boolean filtersActive) {
            super("showFiltersIsActive", OneExecutionStateStrategy.class);
            this.filtersActive = filtersActive;
        }

        @Override
        public void apply(TabsView view) {
            view.showFiltersIsActive(this.filtersActive);
        }
    }

    /**
     * Its tag addProducts differs from the method it replays, showProducts; only commands with
     * this same tag replace one another.
     */
    public class AddProductsCommand extends ViewCommand<TabsView> {
        public final List<CatalogAdapter.CatalogItem.ProductItem> products;

        AddProductsCommand(List<CatalogAdapter.CatalogItem.ProductItem> products) {
            super("addProducts", AddToEndSingleStrategy.class);
            this.products = products;
        }

        @Override
        public void apply(TabsView view) {
            view.showProducts(this.products);
        }
    }

    /**
     * The stored list is the caller's own object; whatever it holds when the command is applied is
     * what the view receives.
     */
    public class ShowItemsCommand extends ViewCommand<TabsView> {
        public final List<? extends CatalogAdapter.CatalogItem> items;

        ShowItemsCommand(List<? extends CatalogAdapter.CatalogItem> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(TabsView view) {
            view.showItems(this.items);
        }
    }
}
