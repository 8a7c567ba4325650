/*
 * Declares a child graph, created through AppComponent.createSubcomponent, that adds
 * RepositoryModule's presenter providers to every binding inherited from AppComponent. Each method
 * fills the @Inject fields of one fragment type, so a fragment must call its matching method
 * before it uses any injected presenter. The subcomponent has no scope annotation and
 * RepositoryModule's providers are unscoped, so every injection call builds fresh presenter
 * instances. Singletons such as FirebaseAnalytics still come from the parent graph and are shared.
 */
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
import ticket.TicketDobrolapFragment

/**
 * The RepositoryModule object passed to createSubcomponent is the instance on which Dagger calls
 * that module's provider methods, because they are instance methods.
 */
@Subcomponent(modules = [
    RepositoryModule::class
])
/**
 * Overloads are chosen by the argument's static type at the call site. A subclass of
 * BasePageFragment or BaseChangePageFragment that calls inject(this) from the base class only gets
 * the fields visible to that declared type.
 */
interface FeatureSubcomponent {
    fun injectCoFragment(coFragment: CoFragment)
    fun inject(reviewsListFragment: ReviewsListFragment)
    fun inject(fragment: TicketDobrolapFragment)
    fun inject(fragment: QuestRegistrationFragment)
    fun inject(fragment: BonusFragment)
    fun inject(addProtectionPetFragment: AddProtectionPetFragment)
    fun inject(newsFragment: NewsFragment)
    fun inject(contactFragment: ContactsFragment)
    fun inject(basePageFragment: BasePageFragment)
    fun inject(fragment: SocialNetworkFragment)
    fun inject(fragment: ShopMapFragment)
    fun inject(questionFragment: QuestionFragment)
    fun inject(fragment: SolveRiaListFragment)
    fun inject(nutritionFragment: NutritionFragment)
    fun inject(choosePrizeFragment: ChoosePrizeFragment)
    fun injectElectronicChecks(fragment: ElectronicChecksFragment)
    fun inject(fragment: ActionListFragment)
    fun inject(fragment: AddTalreTraFragment)
    fun inject(fragment: CharacteristicsFragment)
    fun inject(fragment: PaymentWebFragment)
    fun inject(fragment: TicketFragment)
    fun inject(fragment: ReportErrorFragment)
    fun inject(fragment: PersonalOffersFragment)
    fun injectVerificationEmail(fragment: VerificationEmailFragment)
    fun inject(fragment: ReviewItemFragment)
    fun inject(fragment: GiftSelectFragment)
    fun inject(fragment: SeldeNexActivateRootFragment)
    fun inject(fragment: BaseChangePageFragment)
    fun injectDeliveryAddressFragment(fragment: DeliveryAddressFragment)
    fun inject(contactFragment: ContactFragment)
}
