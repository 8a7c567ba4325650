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
         * The Context must be bound before build(); the AppModule providers require it.
         */
        @BindsInstance
        fun bindContext(context: Context): Builder
        fun build(): AppComponent
    }

    // Factory for the sub component
    fun createSubcomponent(module: RepositoryModule): FeatureSubcomponent

    /**
     * The number suffixes only make the names distinct; each method injects fields of its
     * parameter type.
     */
    fun inject22(lapyFirebaseMessagingService: LapyFirebaseMessagingService)
    fun inject21(shopsByOrderPresenterImpl: ShopsByOrderPresenterImpl)
    fun inject20(searchView: SearchView)
    fun inject19(personalOffersAdapter: PersonalOffersAdapter)
    fun inject18(catalogAdapter: CatalogListAdapter)
    fun inject17(actionDiscountAdapter: ActionDiscountAdapter)
    fun inject16(specialOfferPagerAdapter2: SpecialOfferPagerAdapter2)
    fun inject15(actionbar: Actionbar)
    /**
     * Dagger injects only the members declared on the parameter's static type and its supertypes,
     * so fields added only in a subclass stay unset.
     */
    fun inject14(fragment: BaseFragment<*, *>)
    fun inject13(fragment: TabContainerFragment)
    fun inject12(fragment: NavBar)
    fun inject11(fragment: PhotoPagerAdapter)
    fun inject10(fragment: CatalogPetAdapter)
    fun inject9(fragment: StampsPagerAdapter)
    fun inject8(fragment: LapyApplication)
}
