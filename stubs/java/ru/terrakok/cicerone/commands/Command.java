// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// one navigation step sent from the router to a navigator.
package ru.terrakok.cicerone.commands;

public interface Command {
}
