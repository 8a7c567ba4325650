/*
 * Moxy view state for BrandsView that records each call as a ViewCommand and forwards it to
 * attached views. Every method follows the same sequence: build the command, pass it to
 * viewCommands.beforeApply, return early when no view is attached, otherwise call the method on
 * each view, then call viewCommands.afterApply. The strategy on each command decides whether it is
 * kept for views that attach later. The brand list uses AddToEndStrategy, which appends it to the
 * replayed queue. Progress and message commands use OneExecutionStateStrategy, which delivers them
 * once.
 */
package app.ui.brands;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BrandsViewState extends MvpViewState<BrandsView> implements BrandsView {
    
    /**
     * Holds the brand list so it can be replayed; under AddToEndStrategy each showBrands call adds
     * another command, and a reattached view receives them in order.
     */
    public class ShowBrandsCommand extends ViewCommand<BrandsView> {
        public final List<BrandItem> brands;
        
        ShowBrandsCommand(List<BrandItem> brands) {
            super("showBrands", AddToEndStrategy.class);
            this.brands = brands;
        }
        
        @Override
        public void apply(BrandsView mvpView) {
            mvpView.showBrands(brands);
        }
    }
    
    public class ShowProgressCommand extends ViewCommand<BrandsView> {
        
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }
        
        @Override
        public void apply(BrandsView mvpView) {
            mvpView.showProgress();
        }
    }
    
    public class HideProgressCommand extends ViewCommand<BrandsView> {
        
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }
        
        @Override
        public void apply(BrandsView mvpView) {
            mvpView.hideProgress();
        }
    }
    
    @Override
    public void showBrands(List<BrandItem> brands) {
        ViewCommand<BrandsView> command = new ShowBrandsCommand(brands);
        // beforeApply runs before the early return, so the command is queued even with no view
        // attached and is delivered once one attaches.
        viewCommands.beforeApply(command);
        
        if (hasNotView()) {
            return;
        }
        
        // views holds every attached view, and each one gets the same call.
        for (BrandsView view : views) {
            view.showBrands(brands);
        }
        
        // Reached only when at least one view was present; the strategy uses this step to drop
        // commands that should not be replayed.
        viewCommands.afterApply(command);
    }



    /**
     * Tagged "showToastError" but applies showMessage; the tag only identifies the command in the
     * queue.
     */
    public class ShowToastErrorCommand extends ViewCommand<BrandsView> {

        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BrandsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        // Same sequence as showBrands, but the one-execution strategy means a message is not shown
        // again after the view reattaches.
        ViewCommand<BrandsView> command = new ShowToastErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BrandsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageResCommand extends ViewCommand<BrandsView> {

        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(BrandsView mvpView) {
            mvpView.showMessageRes(messageRes);
        }
    }

    @Override
    public void showMessageRes(int messageRes) {
        ViewCommand<BrandsView> command = new ShowMessageResCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BrandsView view : views) {
            view.showMessageRes(messageRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ViewCommand<BrandsView> command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        
        if (hasNotView()) {
            return;
        }
        
        for (BrandsView view : views) {
            view.showProgress();
        }
        
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        ViewCommand<BrandsView> command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        
        if (hasNotView()) {
            return;
        }
        
        for (BrandsView view : views) {
            view.hideProgress();
        }
        
        viewCommands.afterApply(command);
    }
}
