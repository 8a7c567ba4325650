/*
 * Injects through Dagger Android before super.onCreate, so subclass fields are set before base
 * setup.
 */
package app.mvp

import android.os.Bundle
import dagger.android.support.AndroidSupportInjection

abstract class AuthInjectedFragment : AuthFragment() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
