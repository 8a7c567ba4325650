package rx.schedulers;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Executes work immediately on the current thread.
 * <p>
 * Tasks scheduled with timers will sleep on the current thread.
 */
public final class ImmediateScheduler extends Scheduler {

    /**
     * A single shared instance. Each worker still gets its own subscription.
     */
    private final static ImmediateScheduler INSTANCE = new ImmediateScheduler();

    /* package */ImmediateScheduler() {
    }

    /* package */static ImmediateScheduler instance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // A new worker on each call, so unsubscribing one worker leaves the others alone.
        return new InnerImmediateScheduler();
    }

    /**
     * Runs scheduled actions on the calling thread.
     * <p>
     * Note that scheduling an action will block the current thread until the scheduled action is complete.
     */
    private class InnerImmediateScheduler extends Scheduler.Worker {

        private final BooleanSubscription innerSubscription = new BooleanSubscription();

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {

            // since we are executing immediately on this thread we must cause this thread to sleep
            long execTime = ImmediateScheduler.this.now() + unit.toMillis(delayTime);

            // Deadline example: now() = 1000 ms and a 2 s delay give execTime 3000 ms.
            return schedule(new SleepingAction(action, this, execTime));
        }

        @Override
        public Subscription schedule(Action0 action) {
            // Runs synchronously, so nothing is left to cancel. That is why an
            // already-unsubscribed subscription is returned.
            action.call();
            return Subscriptions.unsubscribed();
        }

        @Override
        public void unsubscribe() {
            innerSubscription.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return innerSubscription.isUnsubscribed();
        }
    }
}
