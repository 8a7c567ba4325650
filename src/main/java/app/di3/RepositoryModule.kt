/*
 * Builds each feature presenter directly from an ApiRepository so that FeatureSubcomponent can
 * inject it into its fragments. Every method is unscoped, so each @Inject field receives a newly
 * constructed presenter, and two fragments never share one through this module. Dagger keys each
 * binding only by its return type, so a method's name plays no part in which presenter a fragment
 * receives. Adding a second provider with the same return type would be a duplicate-binding error
 * at compile time. ApiRepository is not provided here and has to be bound in the graph this module
 * is installed into.
 */
package app.di3

import app.cart.gift.GiftSelectPresenter
import app.cart.gift.GiftSelectPresenterImpl
import app.data.ApiRepository
import app.ui.profile.CoPresenter
import app.ui.profile.DeliveryAddressPresenter
import app.ui.protection.AddProtectionPetPresenter
import app.ui.screens.PersonalOffersPresenter
import app.reviews.ui.ReviewItemPresenter
import app.reviews.ui.ReviewsListPresenter
import app.quest.ChoosePrizePresenter
import app.quest.QuestRegistrationPresenter
import app.quest.QuestionPresenter
import app.screens.ContactPresenter
import app.screens.NewsPresenter
import app.screens.ReportErrorPresenter
import app.talretra.AddTalreTraPresenter
import app.cardactivation.CardActivatePresenter
import app.cardactivation.CardActivatePresenter2
import ui.profile.electronic.ElectronicChecksPresenter
import ui.profile.electronic.VerificationEmailPresenter
import seldenex.CardChangePresenter
import seldenex.CardNumberPresenter
import seldenex.ContactsPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import home.ActionListPresenter
import solveria.SolveRiaPresenter

/**
 * Module which provides all required dependencies about repository
 */
@Module
class RepositoryModule {

    /**
     * The FirebaseAnalytics parameter resolves to AppModule's singleton through the parent
     * AppComponent.
     */
    @Provides
    fun provideCartRepository(repository: ApiRepository?, analytics: FirebaseAnalytics?): ActionListPresenter {
        return ActionListPresenter(repository)
    }

    /**
     * CardActivatePresenter and CardActivatePresenter2 are distinct types, so each needs its own
     * binding, and a fragment gets whichever type its field declares.
     */
    @Provides
    fun provideAuthService(repository: ApiRepository?): CardActivatePresenter {
        return CardActivatePresenter(repository)
    }

    @Provides
    fun provideProfileService(repository: ApiRepository?): CardActivatePresenter2 {
        return CardActivatePresenter2(repository)
    }

    @Provides
    fun provideNotificationService(repository: ApiRepository?): AddProtectionPetPresenter {
        return AddProtectionPetPresenter(repository)
    }

    @Provides
    fun provideCatalogService(repository: ApiRepository?): AddTalreTraPresenter {
        return AddTalreTraPresenter(repository)
    }

    /**
     * CardNumberPresenter, ContactsPresenter and CardChangePresenter from the seldenex package are
     * each bound separately here, and each injection gets its own instance.
     */
    @Provides
    fun provideOrderService(repository: ApiRepository?): CardNumberPresenter {
        return CardNumberPresenter(repository)
    }

    @Provides
    fun providePaymentService(repository: ApiRepository?): ContactsPresenter {
        return ContactsPresenter(repository)
    }

    @Provides
    fun provideDeliveryService(repository: ApiRepository?): CardChangePresenter {
        return CardChangePresenter(repository)
    }

    @Provides
    fun provideCouponService(repository: ApiRepository?): ChoosePrizePresenter {
        return ChoosePrizePresenter(repository)
    }

    @Provides
    fun provideReviewService(repository: ApiRepository?): CoPresenter {
        return CoPresenter(repository)
    }

    @Provides
    fun provideSearchService(repository: ApiRepository?): ContactPresenter {
        return ContactPresenter(repository)
    }

    @Provides
    fun provideFavoritesService(repository: ApiRepository?): DeliveryAddressPresenter {
        return DeliveryAddressPresenter(repository)
    }

    @Provides
    fun provideSyncService(repository: ApiRepository?): ElectronicChecksPresenter {
        return ElectronicChecksPresenter(repository)
    }

    /**
     * This is the only binding that returns an interface with an implementation behind it. A
     * fragment field must be typed GiftSelectPresenter to match; a field typed
     * GiftSelectPresenterImpl has no binding here.
     */
    @Provides
    fun provideLocationService(repository: ApiRepository?): GiftSelectPresenter {
        return GiftSelectPresenterImpl(repository)
    }

    @Provides
    fun provideSettingsService(repository: ApiRepository?): SolveRiaPresenter {
        return SolveRiaPresenter(repository)
    }

    @Provides
    fun provideCacheService(repository: ApiRepository?): NewsPresenter {
        return NewsPresenter(repository)
    }

    @Provides
    fun provideLogService(repository: ApiRepository?): PersonalOffersPresenter {
        return PersonalOffersPresenter(repository)
    }

    @Provides
    fun provideStatsService(repository: ApiRepository?): QuestRegistrationPresenter {
        return QuestRegistrationPresenter(repository)
    }

    @Provides
    fun provideConfigService(repository: ApiRepository?): QuestionPresenter {
        return QuestionPresenter(repository)
    }

    @Provides
    fun provideUpdateService(repository: ApiRepository?): ReportErrorPresenter {
        return ReportErrorPresenter(repository)
    }

    @Provides
    fun provideMediaService(repository: ApiRepository?): ReviewItemPresenter {
        return ReviewItemPresenter(repository)
    }

    @Provides
    fun provideTrackingService(repository: ApiRepository?): ReviewsListPresenter {
        return ReviewsListPresenter(repository)
    }

    @Provides
    fun provideRatingService(repository: ApiRepository?): VerificationEmailPresenter {
        return VerificationEmailPresenter(repository)
    }
}
