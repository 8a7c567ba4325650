// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// binds one router to the navigator holder it feeds.
package ru.terrakok.cicerone;

public final class Cicerone<T extends Router> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getNavigatorHolder();
    }

    public T getRouter() {
        return router;
    }
}
