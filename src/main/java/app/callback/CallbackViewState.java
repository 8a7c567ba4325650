/*
 * Records each CallbackView call as a command and forwards it to every attached view, so a
 * presenter can call these methods before any view exists. Each method runs beforeApply, returns
 * early when there is no view, and otherwise calls every view and then afterApply. All seven
 * commands use OneExecutionStateStrategy, so each stays queued until it reaches a view once and is
 * then removed; after delivery nothing is kept for views that attach later.
 */
package app.callback;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CallbackViewState extends MvpViewState<CallbackView> implements CallbackView {

    @Override
    public void fillFields(String name, String phone) {
        ShowUserDataCommand command = new ShowUserDataCommand(name, phone);
        // Queued even with no view attached, so a name and phone given before a view exists wait
        // and are delivered once one attaches.
        this.viewCommands.beforeApply(command);
        // The early return skips afterApply and leaves the command queued; this is the path that
        // defers delivery.
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
            v.fillFields(name, phone);
        }
        // Removes the delivered command, so a view attaching later does not get the fields filled
        // again from it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showNameError() {
        // Carries no data, but each call still queues its own command: two showNameError calls
        // with no view attached are replayed twice.
        ShowNameErrorCommand command = new ShowNameErrorCommand();
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
            v.showNameError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneError() {
        ShowPhoneErrorCommand command = new ShowPhoneErrorCommand();
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
            v.showPhoneError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Tagged showToastError but replayed through showMessage with the same text.
        ShowToastErrorCommand command = new ShowToastErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
            v.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowMessageResCommand command = new ShowMessageResCommand(messageRes);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
            v.showMessageRes(messageRes);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Order example: showProgress, showPhoneError and hideProgress called with no view
        // attached are replayed in that order on attach, leaving progress hidden and the phone
        // error shown.
        ShowProgressCommand command = new ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            CallbackView v = (CallbackView)iterator.next();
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
            CallbackView v = (CallbackView)iterator.next();
            v.hideProgress();
        }
        this.viewCommands.afterApply(command);
    }


    public class ShowToastErrorCommand extends ViewCommand<CallbackView> {
        public final String message;

        ShowToastErrorCommand(String message) {
            super("showToastError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CallbackView view) {
            view.showMessage(this.message);
        }
    }

    public class ShowMessageResCommand extends ViewCommand<CallbackView> {
        public final int messageRes;

        ShowMessageResCommand(int messageRes) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(CallbackView view) {
            view.showMessageRes(this.messageRes);
        }
    }

    public class HideProgressCommand extends ViewCommand<CallbackView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CallbackView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CallbackView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CallbackView view) {
            view.showProgress();
        }
    }

    public class ShowPhoneErrorCommand extends ViewCommand<CallbackView> {
        ShowPhoneErrorCommand() {
            super("showPhoneError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CallbackView view) {
            view.showPhoneError();
        }
    }

    public class ShowNameErrorCommand extends ViewCommand<CallbackView> {
        ShowNameErrorCommand() {
            super("showNameError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CallbackView view) {
            view.showNameError();
        }
    }

    /**
     * Replays fillFields under the tag showUserData, keeping both strings exactly as passed, null
     * included.
     */
    public class ShowUserDataCommand extends ViewCommand<CallbackView> {
        public final String name;
        public final String phone;

        ShowUserDataCommand(String name, String phone) {
            super("showUserData", OneExecutionStateStrategy.class);
            this.name = name;
            this.phone = phone;
        }

        @Override
        public void apply(CallbackView view) {
            view.fillFields(this.name, this.phone);
        }
    }
}
