/*
 * Declares the root Dagger graph, which is singleton-scoped and built from AppModule with an
 * Android Context supplied at build time through the nested Builder. Context is bound with
 * @BindsInstance, so every AppModule provider that takes a Context gets the one passed to
 * bindContext. The member-injection methods fill the @Inject fields of views, adapters, fragments
 * and services that Dagger does not construct itself. createSubcomponent derives
 * FeatureSubcomponent, which adds RepositoryModule to this graph and can use all of its bindings.
 */
package app.di2

import android.content.Context
import app.adapters.ActionDiscountAdapter
import app.adapters.CatalogListAdapter
import app.adapters.CatalogPetAdapter
import app.adapters.PersonalOffersAdapter
import app.adapters.PhotoPagerAdapter
import app.adapters.SpecialOfferPagerAdapter2
import app.adapters.StampsPagerAdapter
import app.di.storage.ShopsByOrderPresenterImpl
import app.di3.AppModule
import app.di3.RepositoryModule
import app.mvp.BaseFragment
import app.mvp.TabContainerFragment
import com.zaldanix.lapy.core.LapyApplication
import com.zaldanix.lapy.fcm.LapyFirebaseMessagingService
import com.zaldanix.lapy.ui.search.search_ui.SearchView
import com.zaldanix.lapy.ui.views.Actionbar
import com.zaldanix.lapy.ui.views.NavBar
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AppModule::class // things that should stay alive while the app is running
        ])
interface AppComponent {
    @Component.Builder
    interface Builder {
        /**
         * bindContext must be called before build(); Dagger's generated builder throws from
         * build() when a required bound instance is missing.
         */
        @BindsInstance
        fun bindContext(context: Context): Builder
        fun build(): AppComponent
    }

    // Factory for the sub component
    fun createSubcomponent(module: RepositoryModule): FeatureSubcomponent

    /**
     * Overloads of inject, one per type; each injects the fields of its parameter's static type and
     * supertypes. The named ones are what their callers call.
     */
    fun injectPushService(lapyFirebaseMessagingService: LapyFirebaseMessagingService)
    fun inject(shopsByOrderPresenterImpl: ShopsByOrderPresenterImpl)
    fun inject(searchView: SearchView)
    fun inject(personalOffersAdapter: PersonalOffersAdapter)
    fun inject(catalogAdapter: CatalogListAdapter)
    fun inject(actionDiscountAdapter: ActionDiscountAdapter)
    fun injectSpecialOfferPagerAdapter(specialOfferPagerAdapter2: SpecialOfferPagerAdapter2)
    fun inject(actionbar: Actionbar)
    fun inject(fragment: BaseFragment)
    fun inject(fragment: TabContainerFragment)
    fun inject(fragment: NavBar)
    fun injectPhotoPagerAdapter(fragment: PhotoPagerAdapter)
    fun inject(fragment: CatalogPetAdapter)
    fun injectStampsPagerAdapter(fragment: StampsPagerAdapter)
    fun injectApplication(fragment: LapyApplication)
}
