// Stand-in for Cicerone 5 (ru.terrakok.cicerone), which no registry serves:
// a screen shown either as a fragment (getFragment) or as an activity (getActivityIntent).
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {

    /** A new fragment for this screen, or null when the screen is an activity. */
    public Fragment getFragment() {
        return null;
    }

    /** The intent that starts this screen's activity; used only when getFragment() is null. */
    public Intent getActivityIntent(Context context) {
        return null;
    }
}
