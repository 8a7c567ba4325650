// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// a navigation target, identified by its screen key.
package ru.terrakok.cicerone;

public abstract class Screen {

    /** By default the class name, so every instance of one (even anonymous) screen class shares a key. */
    protected String screenKey = getClass().getName();

    public String getScreenKey() {
        return screenKey;
    }
}
