package app.di2

import app.cardactivation.BasePageFragment
import app.cardactivation.SeldeNexActivateRootFragment
import app.cart.gift.GiftSelectFragment
import app.characteristics.CharacteristicsFragment
import app.characteristics.NutritionFragment
import app.checkout.BonusFragment
import app.checkout.PaymentWebFragment
import app.checkout.TicketFragment
import app.di3.RepositoryModule
import app.quest.ChoosePrizeFragment
import app.quest.QuestRegistrationFragment
import app.quest.QuestionFragment
import app.reviews.ui.ReviewItemFragment
import app.reviews.ui.ReviewsListFragment
import app.screens.ContactFragment
import app.screens.NewsFragment
import app.screens.ReportErrorFragment
import app.screens.SocialNetworkFragment
import app.talretra.AddTalreTraFragment
import ui.profile.electronic.ElectronicChecksFragment
import ui.profile.electronic.VerificationEmailFragment
import app.ui.profile.CoFragment
import app.ui.profile.DeliveryAddressFragment
import app.ui.protection.AddProtectionPetFragment
import app.ui.screens.PersonalOffersFragment
import seldenex.BaseChangePageFragment
import dagger.Subcomponent
import home.ActionListFragment
import home.ContactsFragment
import solveria.SolveRiaListFragment
import solveria.ShopMapFragment
import ticket.PromoTicketFragment

/**
 * RepositoryModule providers are unscoped, so every injection builds a new presenter.
 */
@Subcomponent(modules = [
    RepositoryModule::class
])
/**
 * Built through AppComponent.createSubcomponent, so it can also use the parent's bindings, such as
 * the singleton FirebaseAnalytics.
 */
interface FeatureSubcomponent {
    /**
     * Each injected fragment receives presenters created fresh from RepositoryModule.
     */
    fun inject34(coFragment: CoFragment)
    fun inject33(reviewsListFragment: ReviewsListFragment)
    fun inject32(fragment: PromoTicketFragment)
    fun inject31(fragment: QuestRegistrationFragment)
    fun inject30(fragment: BonusFragment)
    fun inject29(addProtectionPetFragment: AddProtectionPetFragment)
    fun inject28(newsFragment: NewsFragment)
    fun inject27(contactFragment: ContactsFragment)
    fun inject26(basePageFragment: BasePageFragment)
    fun inject25(fragment: SocialNetworkFragment)
    fun inject24(fragment: ShopMapFragment)
    fun inject23(questionFragment: QuestionFragment)
    fun inject7(fragment: SolveRiaListFragment)
    fun inject6(nutritionFragment: NutritionFragment)
    fun inject5(choosePrizeFragment: ChoosePrizeFragment)
    fun inject4(fragment: ElectronicChecksFragment)
    /**
     * These overloads share a name, and Kotlin chooses one by the argument's static type. Passing
     * a fragment typed as a supertype picks that supertype's overload, if one exists.
     */
    fun inject4(fragment: ActionListFragment)
    fun inject4(fragment: AddTalreTraFragment)
    fun inject3(fragment: CharacteristicsFragment)
    fun inject3(fragment: PaymentWebFragment)
    fun inject3(fragment: TicketFragment)
    fun inject3(fragment: ReportErrorFragment)
    fun inject3(fragment: PersonalOffersFragment)
    fun inject2(fragment: VerificationEmailFragment)
    fun inject2(fragment: ReviewItemFragment)
    fun inject2(fragment: GiftSelectFragment)
    fun inject2(fragment: SeldeNexActivateRootFragment)
    fun inject2(fragment: BaseChangePageFragment)
    fun inject2(fragment: DeliveryAddressFragment)
    /**
     * Injection types must stay distinct across this interface; two methods with the same name and
     * parameter type will not compile.
     */
    fun inject5(contactFragment: ContactFragment)
}
