// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// command: close the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
