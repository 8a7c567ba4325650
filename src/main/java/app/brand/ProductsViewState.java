/*
 * Stands between a presenter and its CartView screens by wrapping every view call in a command.
 * The command is recorded in the shared queue through beforeApply. If a view is attached, the call
 * goes to each attached view and afterApply closes it. With no view attached the method returns
 * after recording, so the queued command is what a view gets once it attaches. Each command's
 * strategy decides what the queue keeps: add-to-end-single commands are replaced by a newer one of
 * the same kind and replayed, while one-execution commands are delivered once and then dropped.
 */
package app.brand;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.catalog3.CatalogAdapter;

/**
 * Declares no fields of its own; the attached view set and the viewCommands queue come from
 * MvpViewState.
 */
public class ProductsViewState  extends MvpViewState<CartView> implements CartView {

    /**
     * Delivered once: if no view is attached, it waits in the queue, goes to the first view that
     * attaches, and is then dropped.
     */
    public class ShowFiltersIsActiveCommand extends ViewCommand<CartView> {
        public final boolean active;

        ShowFiltersIsActiveCommand(boolean active){
            // The tag and strategy passed to super decide how this command is stored and matched
            // in the queue.
            super( "showFiltersIsActive", OneExecutionStateStrategy.class);
            this.active = active;
        }

        @Override
        public void apply(CartView view) {
            view.showFiltersIsActive(active);
        }
    }

    @Override
    public void showFiltersIsActive(boolean active) {
        ShowFiltersIsActiveCommand showFiltersIsActiveCommand = new ShowFiltersIsActiveCommand(active);
        // Must run before the view check: recording first is what lets a view that attaches later
        // still receive the command.
        this.viewCommands.beforeApply(showFiltersIsActiveCommand);

        // With no attached view, nothing is called and afterApply is skipped, so the command stays
        // queued for the next view.
        if (this.hasNotView()) {
            return;
        } else {
            // The iterator is raw, hence the cast to CartView for each element.
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showFiltersIsActive(active);
            }

            // Runs only after every attached view has taken the call, so the strategy treats the
            // command as applied; a one-execution command leaves the queue here.
            this.viewCommands.afterApply(showFiltersIsActiveCommand);
        }
    }

    /**
     * Kept and replayed under the tag showStaticFilter; a newer call replaces the queued one, so a
     * late view sees only the last enabled, count and visible values together with that call's
     * callbacks.
     */
    public class ShowStaticFilterCommand extends ViewCommand<CartView> {
        public final boolean enabled;
        public final int count;
        public final boolean visible;
        /**
         * The callbacks are stored as given and replayed as the same objects the presenter passed
         * in, not rebuilt for each view.
         */
        public final Function0<Unit> onApply;
        public final Function0<Unit> onReset;

        ShowStaticFilterCommand(boolean enabled, int count, boolean visible, Function0<Unit> onApply, Function0<Unit> onReset){
            super( "showStaticFilter", AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.count = count;
            this.visible = visible;
            this.onApply = onApply;
            this.onReset = onReset;
        }

        @Override
        public void apply(CartView view) {
            view.showStaticFilter(enabled, count, visible, onApply, onReset);
        }
    }

    @Override
    public void showStaticFilter(boolean enabled, int count, boolean visible, Function0<Unit> onApply, Function0<Unit> onReset) {
        ShowStaticFilterCommand command = new ShowStaticFilterCommand(enabled, count, visible, onApply, onReset);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showStaticFilter(enabled, count, visible, onApply, onReset);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tagged addProducts while the view method is showProducts; only the latest product list stays
     * queued for replay.
     */
    public class AddProductsCommand extends ViewCommand<CartView> {
        public final List<CatalogAdapter.CatalogItem.ProductItem> products;

        AddProductsCommand(List<CatalogAdapter.CatalogItem.ProductItem> products){
            super( "addProducts", AddToEndSingleStrategy.class);
            // Holds the caller's list itself, not a copy, so a replay shows that list as it stands
            // at replay time.
            this.products = products;
        }

        @Override
        public void apply(CartView view) {
            view.showProducts(products);
        }
    }

    @Override
    public void showProducts(List<CatalogAdapter.CatalogItem.ProductItem> products) {
        AddProductsCommand command = new AddProductsCommand(products);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showProducts(products);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * A one-time signal with no data; if it is sent while no view is attached, only the first view
     * to attach gets it.
     */
    public class ShowNoProductsCommand extends ViewCommand<CartView> {

        ShowNoProductsCommand(){
            super( "showNoProducts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView view) {
            view.showNoProducts();
        }
    }

    @Override
    public void showNoProducts() {
        ShowNoProductsCommand command = new ShowNoProductsCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showNoProducts();
            }

            this.viewCommands.afterApply(command);
        }
    }


    @Override
    public void showItems(List<? extends CatalogAdapter.CatalogItem> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showItems(items);
            }

            this.viewCommands.afterApply(command);
        }
    }

        /**
         * Kept and replayed; items is a wildcard list, so a list of any CatalogItem subtype can be
         * passed, and only the latest one is kept.
         */
        public class ShowItemsCommand extends ViewCommand<CartView> {
            public final List<? extends CatalogAdapter.CatalogItem> items;

            ShowItemsCommand(List<? extends CatalogAdapter.CatalogItem> items){
                super( "showItems", AddToEndSingleStrategy.class);
                this.items = items;
            }

            @Override
            public void apply(CartView view) {
                view.showItems(items);
            }
        }

    /**
     * Distinct from ShowSortCommand: each has its own tag and view method, and sortIndex is passed
     * through unchecked.
     */
    public class ShowSortSelectionCommand extends ViewCommand<CartView> {
        public final int sortIndex;

        ShowSortSelectionCommand(int sortIndex){
            super( "showSortSelection", OneExecutionStateStrategy.class);
            this.sortIndex = sortIndex;
        }

        @Override
        public void apply(CartView view) {
             view.showSortSelection(sortIndex);
        }
    }

    @Override
    public void showSortSelection(int sortIndex) {
        ShowSortSelectionCommand command = new ShowSortSelectionCommand(sortIndex);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showSortSelection(sortIndex);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Queued under the tag showToastError but calls showMessage; the message is shown once and is
     * not replayed to views that attach afterwards.
     */
    public class ShowToastErrorCommand extends ViewCommand<CartView> {
        public final String message;

        ShowToastErrorCommand(String message){
            super( "showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CartView view) {
             view.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showMessage(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * messageRes is passed through unchanged; turning it into text is left to the view.
     */
    public class ShowMessageResCommand extends ViewCommand<CartView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes){
            super( "showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(CartView view) {
             view.showMessageRes(messageRes);
        }
    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showMessageRes(messageRes);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-time like ShowSortSelectionCommand; sortIndex goes to showSort unchanged.
     */
    public class ShowSortCommand extends ViewCommand<CartView> {
        public final int sortIndex;

        ShowSortCommand(int sortIndex){
            super( "showSort", OneExecutionStateStrategy.class);
            this.sortIndex = sortIndex;
        }

        @Override
        public void apply(CartView view) {
             view.showSort(sortIndex);
        }
    }

    @Override
    public void showSort(int sortIndex) {
        ShowSortCommand command = new ShowSortCommand(sortIndex);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showSort(sortIndex);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Progress commands are one-time and queue in order, so a view that attaches after a show and
     * then a hide were sent with no view attached receives the show first, then the hide.
     */
    public class ShowProgressCommand extends ViewCommand<CartView> {

        ShowProgressCommand( ){
            super( "showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView view) {
             view.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Has no link to ShowProgressCommand in the queue, so a hide does not remove a pending show.
     */
    public class HideProgressCommand extends ViewCommand<CartView> {

        HideProgressCommand( ){
            super( "hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView view) {
             view.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.hideProgress();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Kept and replayed, so a screen that attaches later still shows the latest brand name.
     */
    public class ShowBrandNameCommand extends ViewCommand<CartView> {
        public final String brandName;

        ShowBrandNameCommand(String brandName){
            super( "showBrandName", AddToEndSingleStrategy.class);
            this.brandName = brandName;
        }

        @Override
        public void apply(CartView view) {
             view.showBrandName(brandName);
        }
    }

    @Override
    public void showBrandName(String brandName) {
        ShowBrandNameCommand command = new ShowBrandNameCommand(brandName);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        } else {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                CartView view = (CartView)iterator.next();
                view.showBrandName(brandName);
            }

            this.viewCommands.afterApply(command);
        }
    }
}
