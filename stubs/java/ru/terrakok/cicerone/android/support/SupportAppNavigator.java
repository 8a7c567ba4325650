// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// applies router commands to the fragments of one container, keeping a back stack of screen keys
// (one FragmentManager back stack entry, named by the key, per screen opened over the root).
package ru.terrakok.cicerone.android.support;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /** Screen keys of the back stack entries, oldest first; the root screen has no entry. */
    private final List<String> localStack = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Called from inside a transaction of this manager: its committed state is read as is.
        }
        // The manager's back stack may have changed outside this navigator (e.g. a system back).
        localStack.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStack.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            back();
        }
    }

    private void forward(Forward command) {
        SupportAppScreen screen = asSupportScreen(command.getScreen());
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            startActivity(screen);
            return;
        }
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(screen.getScreenKey())
                .commit();
        localStack.add(screen.getScreenKey());
    }

    private void replace(Replace command) {
        SupportAppScreen screen = asSupportScreen(command.getScreen());
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            startActivity(screen);
            activity.finish();
            return;
        }
        if (localStack.isEmpty()) {
            // The root screen: it stays in the container without a back stack entry.
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .commit();
        } else {
            fragmentManager.popBackStack();
            localStack.remove(localStack.size() - 1);
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack(screen.getScreenKey())
                    .commit();
            localStack.add(screen.getScreenKey());
        }
    }

    private void back() {
        if (localStack.isEmpty()) {
            activity.finish();
        } else {
            fragmentManager.popBackStack();
            localStack.remove(localStack.size() - 1);
        }
    }

    private void backTo(BackTo command) {
        Screen screen = command.getScreen();
        int index = screen == null ? -1 : localStack.lastIndexOf(screen.getScreenKey());
        if (index < 0) {
            // Root requested, or the key is not in the chain: back to the root.
            // A null name with the inclusive flag pops every entry of the manager's back stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStack.clear();
        } else {
            fragmentManager.popBackStack(screen.getScreenKey(), 0);
            localStack.subList(index + 1, localStack.size()).clear();
        }
    }

    private void startActivity(SupportAppScreen screen) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent == null) {
            throw new IllegalStateException("Screen " + screen.getScreenKey() + " gives neither a fragment nor an activity intent");
        }
        activity.startActivity(intent);
    }

    private static SupportAppScreen asSupportScreen(Screen screen) {
        if (!(screen instanceof SupportAppScreen)) {
            throw new IllegalArgumentException("SupportAppNavigator shows only SupportAppScreen, got " + screen);
        }
        return (SupportAppScreen) screen;
    }
}
