// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// applies the commands the router sends it.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {

    void applyCommands(Command[] commands);
}
