/*
 * Splash fragment with no logic of its own; it only inflates its layout.
 */
package com.zaldanix.lapy.ui.splash.fragment

import androidx.fragment.app.Fragment
import com.zaldanix.lapy.R

class SplashFragment: Fragment(R.layout.fl_splash_fragment) {

}
