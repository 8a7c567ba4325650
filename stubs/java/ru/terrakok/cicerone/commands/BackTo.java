// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// command: go back to the last screen with the given key; a null screen means the root.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class BackTo implements Command {

    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    /** Null for the root of the chain. */
    public Screen getScreen() {
        return screen;
    }
}
