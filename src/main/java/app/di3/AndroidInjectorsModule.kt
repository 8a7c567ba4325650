/*
 * Builds the class-keyed map of injector factories that dagger.android consults when an activity
 * or fragment asks to be injected. The subcomponents array makes Dagger generate each listed
 * subcomponent and bind its factory in the parent graph. Each @Binds @IntoMap method then puts
 * that factory into the map under the class named by @ClassKey. At runtime
 * DispatchingAndroidInjector looks up the instance's exact runtime class, calls the factory with
 * the instance to build a subcomponent, and injects it; a class with no entry fails with
 * IllegalArgumentException. Two methods with the same key fail the build.
 */
package app.di3

import addpet.AddPetFragment
import app.auth.AuthFragment
import app.brand.BrandFragment
import app.callback.CallbackFragment
import app.cart.CartFragment
import app.catalog.filters.FiltersFragment
import app.catalog.filters.FiltersFragment2
import app.catalog2.GoodListByActionFragment
import app.catalog4.CatalogPetFragment
import app.chances.ChancesFragment
import app.chances.RulesFragment
import app.checkout.order.NewOrderCreateFragment
import app.checkout2.CheckoutStoreFragment
import app.checkout3.CheckoutFragment
import app.coupons.CouponsFragment
import app.di.ActionFragmentSubcomponent
import app.di.ActionsFragmentSubcomponent
import app.di.AddDeliveryAddressFragmentSubcomponent
import app.di.AddPetFragmentSubcomponent
import app.di.AddressSubcomponent
import app.di.AuthFragmentSubcomponent
import app.di.BannerSubcomponent
import app.di.BaseUrlFragmentSubcomponent
import app.di.BonusSubcomponent
import app.di.BrandFragmentSubcomponent
import app.di.BrandsFragmentSubcomponent
import app.di.CallbackFragmentSubcomponent
import app.di.CartFragmentSubcomponent
import app.di.CatalogSubcomponent
import app.di.ChancesSubcomponent
import app.di.CheckoutFragmentSubcomponent
import app.di.CouponFragmentSubcomponent
import app.di.CouponsFragmentSubcomponent
import app.di.DeliverySubcomponent
import app.di.DnsHomeFragmentSubcomponent
import app.di.DnsMapFragmentSubcomponent
import app.di.EditInfoFragmentSubcomponent
import app.di.FeedbackFragmentSubcomponent
import app.di.FiltersFragment2Subcomponent
import app.di.FiltersFragmentSubcomponent
import app.di.GiftSubcomponent
import app.di.GoodListByActionFragmentSubcomponent
import app.di.GoodsListFragmentSubcomponent
import app.di.HomeFragmentSubcomponent
import app.di.InfoFragmentSubcomponent
import app.di.LogoutFragmentSubcomponent
import app.di.MapFragmentSubcomponent
import app.di.MyOrdersFragmentSubcomponent
import app.di.MyOrdersRootFragmentSubcomponent
import app.di.MyPetsFragmentSubcomponent
import app.di.NewOrderCreateFragmentSubcomponent
import app.di.NoticeFragmentSubcomponent
import app.di.OfferSubcomponent
import app.di.OrderDetailsFragmentSubcomponent
import app.di.OrdersSubcomponent
import app.di.PaymentSubcomponent
import app.di.PetSubcomponent
import app.di.ProductCardFragmentSubcomponent
import app.di.ProfileSubcomponent
import app.di.SeldeNexFragmentSubcomponent
import app.di.SettingsFragmentSubcomponent
import app.di.SettingsSubcomponent
import app.di.ShopListByOrderFragmentSubcomponent
import app.di.ShopSubcomponent
import app.di.ShopsListFragmentSubcomponent
import app.di.SpecialOffersListFragmentSubcomponent
import app.di.StampsFragmentSubcomponent
import app.di.TagProductListFragmentSubcomponent
import app.di.Top10FragmentSubcomponent
import app.di.WebPageFragmentSubcomponent
import app.di.WinnersFragmentSubcomponent
import app.di.activity.QuestSubcomponent
import app.di.core.CheckoutDobrolapFragment
import app.di.navigation.ShopsListRootFragment
import app.di.network.CheckoutPayFragment
import app.di.network2.ShopListFragment
import app.di.presentation.CouponFragment
import app.di.presenter.TagProductListFragment
import app.di.second.MyPetsFragment
import app.di.storage.ShopListByOrderFragment
import app.di.userpoll.RegistrationFragment
import app.di4.ScanQuestFragment
import app.di5.SearchFragment
import app.di6.ChooseDeliveryTypeFragment
import app.di7.DnsHomeFragment
import app.dns.map.DnsMapFragment
import app.goods.GoodsListFragment
import app.home.HomeFragment
import app.info.InfoFragment
import app.injection.NoticeFragment
import app.injection.base.OrderDetailsFragment
import app.injection.extra.Top10Fragment
import app.injection.misc.ProductCardFragment
import app.injection.support.PurchasesFragment
import app.notifications.inject.SettingsFragment
import app.orders.MyOrdersRootFragment
import app.profile.ProfileFragment
import app.profile2.EditInfoFragment
import app.seldenex.SeldeNexFragment
import app.stamps.StampsFragment
import app.ui.BaseUrlFragment
import app.ui.LogoutFragment
import app.ui.address.AddDeliveryAddressFragment
import app.ui.brands.BrandsFragment
import app.ui.feedback.FeedbackFragment
import app.webpage.WebPageFragment
import com.zaldanix.lapy.ui.ContactsActivity
import com.zaldanix.lapy.ui.FullScreenPhotoActivity
import com.zaldanix.lapy.ui.ImageEditActivity
import com.zaldanix.lapy.ui.cities.CitySelectActivity
import com.zaldanix.lapy.ui.greetings.GreetingsActivity
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity
import com.zaldanix.lapy.ui.info.notify_permission.NotifyPermissionsActivity
import com.zaldanix.lapy.ui.info.promo_banner.PromoBannerActivity
import com.zaldanix.lapy.ui.login.LoginActivity
import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity
import com.zaldanix.lapy.ui.main.MainActivity
import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity
import com.zaldanix.lapy.ui.onboarding.OnboardingActivity
import com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity
import com.zaldanix.lapy.ui.quest.QuestActivity
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity
import com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity
import com.zaldanix.lapy.ui.splash.SplashActivity
import com.zaldanix.lapy.ui.verification.verification.VerificationActivity
import com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import di.SpecialOffersListFragment
import location.MapFragment
import ui.myorders.MyOrdersFragment
import winners.WinnersFragment

/**
 * Registers the injector factory of every activity and fragment that calls AndroidInjection or
 * AndroidSupportInjection, so DispatchingAndroidInjector can find it. The map lives at application
 * level; an activity's injector sees these entries too, so a fragment is found whichever activity
 * hosts it.
 */
@Module(
    subcomponents = [
        AuthGreetingsActivitySubcomponent::class,
        ChangeSeldeNexActivitySubcomponent::class,
        CitySelectActivitySubcomponent::class,
        ContactsActivitySubcomponent::class,
        FullScreenPhotoActivitySubcomponent::class,
        GreetingsActivitySubcomponent::class,
        ImageEditActivitySubcomponent::class,
        InfoActivitySubcomponent::class,
        LoginActivitySubcomponent::class,
        MainActivitySubcomponent::class,
        NewFeaturesActivitySubcomponent::class,
        NotifyPermissionsActivitySubcomponent::class,
        OnboardingActivitySubcomponent::class,
        PromoBannerActivitySubcomponent::class,
        QuestActivitySubcomponent::class,
        SeldeNexActivitySubcomponent::class,
        SendEmailDialogActivitySubcomponent::class,
        SplashActivitySubcomponent::class,
        VerificationActivitySubcomponent::class,
        VerificationEmailActivitySubcomponent::class,
        ActionFragmentSubcomponent::class,
        ActionsFragmentSubcomponent::class,
        AddDeliveryAddressFragmentSubcomponent::class,
        AddPetFragmentSubcomponent::class,
        AddressSubcomponent::class,
        AuthFragmentSubcomponent::class,
        BannerSubcomponent::class,
        BaseUrlFragmentSubcomponent::class,
        BonusSubcomponent::class,
        BrandFragmentSubcomponent::class,
        BrandsFragmentSubcomponent::class,
        CallbackFragmentSubcomponent::class,
        CartFragmentSubcomponent::class,
        CatalogSubcomponent::class,
        ChancesSubcomponent::class,
        CheckoutFragmentSubcomponent::class,
        CouponFragmentSubcomponent::class,
        CouponsFragmentSubcomponent::class,
        DeliverySubcomponent::class,
        DnsHomeFragmentSubcomponent::class,
        DnsMapFragmentSubcomponent::class,
        EditInfoFragmentSubcomponent::class,
        FeedbackFragmentSubcomponent::class,
        FiltersFragment2Subcomponent::class,
        FiltersFragmentSubcomponent::class,
        GiftSubcomponent::class,
        GoodListByActionFragmentSubcomponent::class,
        GoodsListFragmentSubcomponent::class,
        HomeFragmentSubcomponent::class,
        InfoFragmentSubcomponent::class,
        LogoutFragmentSubcomponent::class,
        MapFragmentSubcomponent::class,
        MyOrdersFragmentSubcomponent::class,
        MyOrdersRootFragmentSubcomponent::class,
        MyPetsFragmentSubcomponent::class,
        NewOrderCreateFragmentSubcomponent::class,
        NoticeFragmentSubcomponent::class,
        OfferSubcomponent::class,
        OrderDetailsFragmentSubcomponent::class,
        OrdersSubcomponent::class,
        PaymentSubcomponent::class,
        PetSubcomponent::class,
        ProductCardFragmentSubcomponent::class,
        ProfileSubcomponent::class,
        SeldeNexFragmentSubcomponent::class,
        SettingsFragmentSubcomponent::class,
        SettingsSubcomponent::class,
        ShopListByOrderFragmentSubcomponent::class,
        ShopSubcomponent::class,
        ShopsListFragmentSubcomponent::class,
        SpecialOffersListFragmentSubcomponent::class,
        StampsFragmentSubcomponent::class,
        TagProductListFragmentSubcomponent::class,
        Top10FragmentSubcomponent::class,
        WebPageFragmentSubcomponent::class,
        WinnersFragmentSubcomponent::class,
        QuestSubcomponent::class
    ]
)
abstract class AndroidInjectorsModule {

    // Activities

    @Binds
    @IntoMap
    @ClassKey(AuthGreetingsActivity::class)
    abstract fun bindAuthGreetingsActivity(
        factory: AuthGreetingsActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // ChangeSeldeNexActivity and SeldeNexActivity are separate keys, so each gets its own
    // subcomponent and neither receives the other's bindings.
    @Binds
    @IntoMap
    @ClassKey(ChangeSeldeNexActivity::class)
    abstract fun bindChangeSeldeNexActivity(
        factory: ChangeSeldeNexActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // The parameter type must be a subtype of AndroidInjector.Factory, because @Binds only upcasts
    // it; a parameter of an unrelated type is a compile error, not a runtime one.
    @Binds
    @IntoMap
    @ClassKey(CitySelectActivity::class)
    abstract fun bindCitySelectActivity(
        factory: CitySelectActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // ContactsActivity is found by its exact class, so a subclass of it would need its own entry
    // to be injected.
    @Binds
    @IntoMap
    @ClassKey(ContactsActivity::class)
    abstract fun bindContactsActivity(
        factory: ContactsActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // FullScreenPhotoActivitySubcomponent.SubcomponentFactory can be bound here only because that
    // subcomponent appears in the module's subcomponents array.
    @Binds
    @IntoMap
    @ClassKey(FullScreenPhotoActivity::class)
    abstract fun bindFullScreenPhotoActivity(
        factory: FullScreenPhotoActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // GreetingsActivity is keyed apart from AuthGreetingsActivity at the top; the shared part of
    // their names does not make them share a factory.
    @Binds
    @IntoMap
    @ClassKey(GreetingsActivity::class)
    abstract fun bindGreetingsActivity(
        factory: GreetingsActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // Each call of this factory builds a fresh ImageEditActivitySubcomponent for the one activity
    // instance being injected.
    @Binds
    @IntoMap
    @ClassKey(ImageEditActivity::class)
    abstract fun bindImageEditActivity(
        factory: ImageEditActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // InfoActivity here and InfoFragment further down are distinct keys with distinct
    // subcomponents.
    @Binds
    @IntoMap
    @ClassKey(InfoActivity::class)
    abstract fun bindInfoActivity(
        factory: InfoActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // The map value reaches DispatchingAndroidInjector wrapped in a Provider, so LoginActivity's
    // factory is only obtained when a LoginActivity is actually injected.
    @Binds
    @IntoMap
    @ClassKey(LoginActivity::class)
    abstract fun bindLoginActivity(
        factory: LoginActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // Without this entry the build still succeeds, but MainActivity's injection call throws at
    // runtime because the lookup finds no factory.
    @Binds
    @IntoMap
    @ClassKey(MainActivity::class)
    abstract fun bindMainActivity(
        factory: MainActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // The method's name has no effect on lookup; only @ClassKey decides which class reaches
    // NewFeaturesActivitySubcomponent.
    @Binds
    @IntoMap
    @ClassKey(NewFeaturesActivity::class)
    abstract fun bindNewFeaturesActivity(
        factory: NewFeaturesActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // Entries are looked up by key, so their order in this class has no meaning;
    // NotifyPermissionsActivity would resolve the same from any position.
    @Binds
    @IntoMap
    @ClassKey(NotifyPermissionsActivity::class)
    abstract fun bindNotifyPermissionsActivity(
        factory: NotifyPermissionsActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // The factory comes from the parent component, so OnboardingActivitySubcomponent can use every
    // binding of that parent as well as its own.
    @Binds
    @IntoMap
    @ClassKey(OnboardingActivity::class)
    abstract fun bindOnboardingActivity(
        factory: OnboardingActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // PromoBannerActivity is keyed by its own class and resolves to
    // PromoBannerActivitySubcomponent.
    @Binds
    @IntoMap
    @ClassKey(PromoBannerActivity::class)
    abstract fun bindPromoBannerActivity(
        factory: PromoBannerActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // QuestActivity has its own SubcomponentFactory; the QuestSubcomponent bound at the end of the
    // class is a different subcomponent with a differently named factory type.
    @Binds
    @IntoMap
    @ClassKey(QuestActivity::class)
    abstract fun bindQuestActivity(
        factory: QuestActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // SeldeNexActivity pairs with SeldeNexActivitySubcomponent; SeldeNexFragment further down has
    // a separate entry keyed by the fragment class.
    @Binds
    @IntoMap
    @ClassKey(SeldeNexActivity::class)
    abstract fun bindSeldeNexActivity(
        factory: SeldeNexActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // SendEmailDialogActivity is keyed as an activity, so its injection call resolves here like
    // any other activity's.
    @Binds
    @IntoMap
    @ClassKey(SendEmailDialogActivity::class)
    abstract fun bindSendEmailDialogActivity(
        factory: SendEmailDialogActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // A new SplashActivitySubcomponent is created per injected instance, so nothing scoped to it
    // is shared between two launches of the activity.
    @Binds
    @IntoMap
    @ClassKey(SplashActivity::class)
    abstract fun bindSplashActivity(
        factory: SplashActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // VerificationActivity and VerificationEmailActivity below are unrelated keys, and each needs
    // its own entry.
    @Binds
    @IntoMap
    @ClassKey(VerificationActivity::class)
    abstract fun bindVerificationActivity(
        factory: VerificationActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // The fragment entries that follow use the same map type and are looked up the same way, by
    // the fragment's exact class.
    @Binds
    @IntoMap
    @ClassKey(VerificationEmailActivity::class)
    abstract fun bindVerificationEmailActivity(
        factory: VerificationEmailActivitySubcomponent.SubcomponentFactory
    ): AndroidInjector.Factory<*>

    // Fragments

    @Binds
    @IntoMap
    @ClassKey(app.action.ActionsFragment::class)
    abstract fun bindActionFragment(
        factory: ActionFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // Two classes named ActionsFragment exist in different packages, so both keys are written
    // fully qualified. This one, actions.ActionsFragment, uses ActionsFragmentSubcomponent, while
    // app.action.ActionsFragment above uses ActionFragmentSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(actions.ActionsFragment::class)
    abstract fun bindActionsFragment(
        factory: ActionsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // Most fragment subcomponents here expose a factory named Factory2, as
    // AddDeliveryAddressFragmentSubcomponent does; a few use Factory, and the name only decides
    // which nested type is referenced.
    @Binds
    @IntoMap
    @ClassKey(AddDeliveryAddressFragment::class)
    abstract fun bindAddDeliveryAddressFragment(
        factory: AddDeliveryAddressFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // AddPetFragment is imported from the addpet package; the key is the class object itself, so
    // moving the class keeps the entry valid as long as the import follows it.
    @Binds
    @IntoMap
    @ClassKey(AddPetFragment::class)
    abstract fun bindAddPetFragment(
        factory: AddPetFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // The key, not the subcomponent's name, decides what this factory serves: CatalogPetFragment
    // instances are injected through AddressSubcomponent, whose factory is named Factory rather
    // than Factory2.
    @Binds
    @IntoMap
    @ClassKey(CatalogPetFragment::class)
    abstract fun bindCatalogPetFragment(
        factory: AddressSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // Without this entry, injecting AuthFragment would throw instead of falling back to another
    // subcomponent such as AuthGreetingsActivity's.
    @Binds
    @IntoMap
    @ClassKey(AuthFragment::class)
    abstract fun bindAuthFragment(
        factory: AuthFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CheckoutPayFragment is served by BannerSubcomponent's Factory, so whatever that subcomponent
    // declares is what CheckoutPayFragment receives.
    @Binds
    @IntoMap
    @ClassKey(CheckoutPayFragment::class)
    abstract fun bindCheckoutPayFragment(
        factory: BannerSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // BaseUrlFragment resolves through BaseUrlFragmentSubcomponent.Factory2, with name and key
    // matching.
    @Binds
    @IntoMap
    @ClassKey(BaseUrlFragment::class)
    abstract fun bindBaseUrlFragment(
        factory: BaseUrlFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // RulesFragment, imported from app.chances, is injected through BonusSubcomponent; the pairing
    // comes only from this @ClassKey.
    @Binds
    @IntoMap
    @ClassKey(RulesFragment::class)
    abstract fun bindRulesFragment(
        factory: BonusSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // BrandFragment and BrandsFragment below are distinct classes with distinct subcomponents;
    // swapping the two keys would route each fragment into the other's graph.
    @Binds
    @IntoMap
    @ClassKey(BrandFragment::class)
    abstract fun bindBrandFragment(
        factory: BrandFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // BrandsFragment is imported from app.ui.brands, while BrandFragment comes from app.brand.
    @Binds
    @IntoMap
    @ClassKey(BrandsFragment::class)
    abstract fun bindBrandsFragment(
        factory: BrandsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CallbackFragment maps to CallbackFragmentSubcomponent, and each injection builds a new
    // subcomponent for that fragment instance.
    @Binds
    @IntoMap
    @ClassKey(CallbackFragment::class)
    abstract fun bindCallbackFragment(
        factory: CallbackFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // Like every binding here, CartFragment's entry only upcasts the factory to
    // AndroidInjector.Factory<*> and adds no logic.
    @Binds
    @IntoMap
    @ClassKey(CartFragment::class)
    abstract fun bindCartFragment(
        factory: CartFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // ChancesFragment is injected through CatalogSubcomponent, and ProfileFragment below through
    // ChancesSubcomponent. Each fragment gets whatever its key's subcomponent provides, regardless
    // of the names.
    @Binds
    @IntoMap
    @ClassKey(ChancesFragment::class)
    abstract fun bindChancesFragment(
        factory: CatalogSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // ProfileFragment resolves to ChancesSubcomponent.Factory; ProfileSubcomponent instead serves
    // app.catalog.CatalogFragment further down.
    @Binds
    @IntoMap
    @ClassKey(ProfileFragment::class)
    abstract fun bindProfileFragment(
        factory: ChancesSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // CheckoutFragment from app.checkout3 is keyed here; CheckoutStoreFragment and
    // CheckoutPayFragment each have their own entries with other subcomponents.
    @Binds
    @IntoMap
    @ClassKey(CheckoutFragment::class)
    abstract fun bindCheckoutFragment(
        factory: CheckoutFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CouponFragment comes from app.di.presentation and maps to CouponFragmentSubcomponent;
    // CouponsFragment below is a different key.
    @Binds
    @IntoMap
    @ClassKey(CouponFragment::class)
    abstract fun bindCouponFragment(
        factory: CouponFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CouponsFragment, from app.coupons, uses its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(CouponsFragment::class)
    abstract fun bindCouponsFragment(
        factory: CouponsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // PurchasesFragment is injected through DeliverySubcomponent.Factory, and that subcomponent is
    // bound to no other key in this class.
    @Binds
    @IntoMap
    @ClassKey(PurchasesFragment::class)
    abstract fun bindPurchasesFragment(
        factory: DeliverySubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // DnsHomeFragment is imported from app.di7, so its key is that class; DnsMapFragment below has
    // a separate entry.
    @Binds
    @IntoMap
    @ClassKey(DnsHomeFragment::class)
    abstract fun bindDnsHomeFragment(
        factory: DnsHomeFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(DnsMapFragment::class)
    abstract fun bindDnsMapFragment(
        factory: DnsMapFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditInfoFragment::class)
    abstract fun bindEditInfoFragment(
        factory: EditInfoFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(FeedbackFragment::class)
    abstract fun bindFeedbackFragment(
        factory: FeedbackFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // FiltersFragment2 and FiltersFragment below are two classes from the same package, each with
    // its own subcomponent. Both entries are needed because lookup goes by exact class and ignores
    // the class hierarchy.
    @Binds
    @IntoMap
    @ClassKey(FiltersFragment2::class)
    abstract fun bindFiltersFragment2(
        factory: FiltersFragment2Subcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(FiltersFragment::class)
    abstract fun bindFiltersFragment(
        factory: FiltersFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CheckoutDobrolapFragment is served by GiftSubcomponent.Factory, and nothing else in this
    // class uses that subcomponent.
    @Binds
    @IntoMap
    @ClassKey(CheckoutDobrolapFragment::class)
    abstract fun bindCheckoutDobrolapFragment(
        factory: GiftSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // GoodListByActionFragment and GoodsListFragment below are separate classes in separate
    // packages with separate subcomponents.
    @Binds
    @IntoMap
    @ClassKey(GoodListByActionFragment::class)
    abstract fun bindGoodListByActionFragment(
        factory: GoodListByActionFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(GoodsListFragment::class)
    abstract fun bindGoodsListFragment(
        factory: GoodsListFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // HomeFragment resolves to HomeFragmentSubcomponent; DnsHomeFragment above has no link to it
    // in this map.
    @Binds
    @IntoMap
    @ClassKey(HomeFragment::class)
    abstract fun bindHomeFragment(
        factory: HomeFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // InfoFragment from app.info uses InfoFragmentSubcomponent, not the subcomponent bound for
    // InfoActivity.
    @Binds
    @IntoMap
    @ClassKey(InfoFragment::class)
    abstract fun bindInfoFragment(
        factory: InfoFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(LogoutFragment::class)
    abstract fun bindLogoutFragment(
        factory: LogoutFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // MapFragment is imported from the location package, and DnsMapFragment above is a distinct
    // key.
    @Binds
    @IntoMap
    @ClassKey(MapFragment::class)
    abstract fun bindMapFragment(
        factory: MapFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // MyOrdersFragment and MyOrdersRootFragment below are separate entries; a hosted fragment is
    // not injected by its host's subcomponent but looked up by its own key.
    @Binds
    @IntoMap
    @ClassKey(MyOrdersFragment::class)
    abstract fun bindMyOrdersFragment(
        factory: MyOrdersFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(MyOrdersRootFragment::class)
    abstract fun bindMyOrdersRootFragment(
        factory: MyOrdersRootFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // MyPetsFragment, from app.di.second, maps to MyPetsFragmentSubcomponent; AddPetFragment has
    // its own entry above.
    @Binds
    @IntoMap
    @ClassKey(MyPetsFragment::class)
    abstract fun bindMyPetsFragment(
        factory: MyPetsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(NewOrderCreateFragment::class)
    abstract fun bindNewOrderCreateFragment(
        factory: NewOrderCreateFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(NoticeFragment::class)
    abstract fun bindNoticeFragment(
        factory: NoticeFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // ShopListFragment, from app.di.network2, is injected through OfferSubcomponent.Factory;
    // ShopListByOrderFragment and ShopsListRootFragment further down use other subcomponents.
    @Binds
    @IntoMap
    @ClassKey(ShopListFragment::class)
    abstract fun bindShopListFragment(
        factory: OfferSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // OrderDetailsFragment maps to OrderDetailsFragmentSubcomponent, while OrdersSubcomponent
    // right below serves app.catalog3.CatalogFragment.
    @Binds
    @IntoMap
    @ClassKey(OrderDetailsFragment::class)
    abstract fun bindOrderDetailsFragment(
        factory: OrderDetailsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // Two CatalogFragment classes exist, in app.catalog3 and app.catalog, so both keys are written
    // fully qualified. This one is injected through OrdersSubcomponent, and the other through
    // ProfileSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(app.catalog3.CatalogFragment::class)
    abstract fun bindCatalog3Fragment(
        factory: OrdersSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // ChooseDeliveryTypeFragment is injected through PaymentSubcomponent.Factory, not through
    // DeliverySubcomponent, which serves PurchasesFragment above.
    @Binds
    @IntoMap
    @ClassKey(ChooseDeliveryTypeFragment::class)
    abstract fun bindChooseDeliveryTypeFragment(
        factory: PaymentSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // RegistrationFragment, from app.di.userpoll, is injected through PetSubcomponent.Factory; the
    // pet-named fragments above use other subcomponents.
    @Binds
    @IntoMap
    @ClassKey(RegistrationFragment::class)
    abstract fun bindRegistrationFragment(
        factory: PetSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(ProductCardFragment::class)
    abstract fun bindProductCardFragment(
        factory: ProductCardFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // app.catalog.CatalogFragment resolves to ProfileSubcomponent.Factory; swapping this key with
    // the catalog3 one above would hand each fragment the other's graph.
    @Binds
    @IntoMap
    @ClassKey(app.catalog.CatalogFragment::class)
    abstract fun bindCatalogFragment(
        factory: ProfileSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // SeldeNexFragment is the fragment key, separate from SeldeNexActivity and
    // ChangeSeldeNexActivity above.
    @Binds
    @IntoMap
    @ClassKey(SeldeNexFragment::class)
    abstract fun bindSeldeNexFragment(
        factory: SeldeNexFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // SettingsFragment from app.notifications.inject uses SettingsFragmentSubcomponent;
    // SettingsSubcomponent right below serves a different class.
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment::class)
    abstract fun bindSettingsFragment(
        factory: SettingsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // CheckoutStoreFragment is injected through SettingsSubcomponent.Factory, so the bindings of
    // that settings-named subcomponent are what this fragment receives.
    @Binds
    @IntoMap
    @ClassKey(CheckoutStoreFragment::class)
    abstract fun bindCheckoutStoreFragment(
        factory: SettingsSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // ShopListByOrderFragment, from app.di.storage, keeps its own subcomponent, apart from the
    // OfferSubcomponent used by ShopListFragment.
    @Binds
    @IntoMap
    @ClassKey(ShopListByOrderFragment::class)
    abstract fun bindShopListByOrderFragment(
        factory: ShopListByOrderFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // SearchFragment, from app.di5, is injected through ShopSubcomponent.Factory.
    @Binds
    @IntoMap
    @ClassKey(SearchFragment::class)
    abstract fun bindSearchFragment(
        factory: ShopSubcomponent.Factory
    ): AndroidInjector.Factory<*>

    // The key is ShopsListRootFragment while the subcomponent is named
    // ShopsListFragmentSubcomponent; any other shops-list fragment class would need its own entry
    // to be injected.
    @Binds
    @IntoMap
    @ClassKey(ShopsListRootFragment::class)
    abstract fun bindShopsListRootFragment(
        factory: ShopsListFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // SpecialOffersListFragment is imported from the di package and maps to its matching Factory2.
    @Binds
    @IntoMap
    @ClassKey(SpecialOffersListFragment::class)
    abstract fun bindSpecialOffersListFragment(
        factory: SpecialOffersListFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(StampsFragment::class)
    abstract fun bindStampsFragment(
        factory: StampsFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(TagProductListFragment::class)
    abstract fun bindTagProductListFragment(
        factory: TagProductListFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // Top10Fragment, from app.injection.extra, maps to Top10FragmentSubcomponent.Factory2.
    @Binds
    @IntoMap
    @ClassKey(Top10Fragment::class)
    abstract fun bindTop10Fragment(
        factory: Top10FragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(WebPageFragment::class)
    abstract fun bindWebPageFragment(
        factory: WebPageFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // WinnersFragment, from the winners package, maps to WinnersFragmentSubcomponent.Factory2.
    @Binds
    @IntoMap
    @ClassKey(WinnersFragment::class)
    abstract fun bindWinnersFragment(
        factory: WinnersFragmentSubcomponent.Factory2
    ): AndroidInjector.Factory<*>

    // ScanQuestFragment is injected through QuestSubcomponent, whose factory type is
    // QuestSubcomponentFactory rather than Factory or Factory2; QuestActivity above uses a
    // different subcomponent.
    @Binds
    @IntoMap
    @ClassKey(ScanQuestFragment::class)
    abstract fun bindScanQuestFragment(
        factory: QuestSubcomponent.QuestSubcomponentFactory
    ): AndroidInjector.Factory<*>
}
