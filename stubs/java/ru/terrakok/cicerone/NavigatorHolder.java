// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// the place where the screen sets and removes its navigator.
package ru.terrakok.cicerone;

public interface NavigatorHolder {

    /** Sets the navigator; commands buffered while none was set are applied to it at once. */
    void setNavigator(Navigator navigator);

    /** Removes the navigator; later commands are buffered until one is set again. */
    void removeNavigator();
}
