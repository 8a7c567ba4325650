/*
 * Activity base that gets Dagger Android injection before super.onCreate and exposes its
 * DispatchingAndroidInjector, which fragments inside it use for AndroidSupportInjection.
 */
package app.mvp

import android.os.Bundle
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/** Base injectable activity.  */
open class InjectableActivity : BaseActivity(),
    HasAndroidInjector {
    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any?>

    override fun androidInjector(): DispatchingAndroidInjector<Any?> {
        return injector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
