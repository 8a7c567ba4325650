/*
 * Renders the cart screen from the view model's UI state and turns one-off cart effects into
 * navigation, messages or follow-up actions. The data flows one way. The uiState stream drives
 * bindState, which fills the list adapter and styles the header, discount block, app bar and order
 * button. The cartState stream drives handleEffect. User clicks, fragment results and dialog
 * results go back through viewModel.interactor: CartAction values through collectOut and
 * CartEffect values through onAction. Every resume sends refresh, load and sync actions, so the
 * cart is reloaded each time the screen returns to the foreground.
 */
package com.lansatec.cart.presentation.cart

import analyticsres.R as AnalyticsR
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cartdata.CartError
import cartdata.Gift
import cartnav.CartDialogPresenter
import cartnav.CartNavigator
import cartres.CartNavAction
import cartres.R
import cartstate.CartItemListener
import cartstate.CartUiState
import cartstate.GiftClickListener
import catalog.CatalogArgs
import com.lansatec.android.utils.recyclerView.lifecycleAwareLazy
import com.lansatec.cart.cart.CartAction
import com.lansatec.cart.cart.CartEffect
import com.lansatec.cart.cart.CartScreen
import com.lansatec.cart.cart.GiftsDiscountArgs
import com.lansatec.cart.databinding.FlCartFragmentBinding
import com.lansatec.cart.presentation.cart.adapter.CartAdapter
import com.lansatec.cart.presentation.cart.adapter.cartItemDecoration
import com.lansatec.cart.presentation.cart.gifts.discount.GiftsDiscountResult
import com.lansatec.core.navigation.GlobalNavAction
import com.google.android.material.appbar.AppBarLayout
import com.redmadrobot.extensions.viewbinding.viewBinding
import coreres.R as CoreR
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogAction
import dialogs.setDialogResultListener
import flowutils.collectLatestIn
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import messages.showError
import messages.showMessage
import messages.showNotice
import routing.Router
import tracking.OpenSource
import uiutils.applyDarkStatusBar
import uiutils.applyLightStatusBar
import uiutils.resolveColor
import uiutils.setForegroundWithSpan
import viewutils.hideKeyboard

@AndroidEntryPoint
class CartFragment :
  Hilt_CartFragment(R.layout.fl_cart_fragment) {
  /**
   * Hilt fills this in when the fragment is attached, so the lazy navigator and handleEffect can
   * use it in any later callback.
   */
  @Inject
  lateinit var router: Router

  private val viewModel: CartViewModel by viewModels()
  private val binding: FlCartFragmentBinding by viewBinding()
  /**
   * The adapter receives amountSupplier, which reads cartAdapter back. This does not recurse
   * during construction, because the supplier's lambda body only runs when the adapter invokes it.
   */
  private val cartAdapter: CartAdapter by lifecycleAwareLazy {
    CartAdapter(
      amountSupplier,
      CartItemListener(viewModel),
      GiftClickListener(viewModel.interactor)
    )
  }
  /**
   * Only the lambda object is created here. It reads cartAdapter.itemCount each time it is
   * invoked, so it always reports the current number of rows.
   */
  private val amountSupplier: () -> Int by lazy {
    { cartAdapter.itemCount }
  }
  /**
   * This is lazy because requireContext and requireActivity throw before the fragment is attached.
   * The activity is held weakly, so the navigator does not keep it alive.
   */
  private val navigator: CartNavigator by lazy {
    CartNavigator(
      requireContext(),
      router,
      WeakReference(requireActivity())
    )
  }
  /**
   * The presenter is built on its first use in setupListeners. It holds the fragment weakly.
   */
  private val dialogPresenter: CartDialogPresenter by lazy {
    CartDialogPresenter(
      viewModel.interactor,
      WeakReference(this)
    )
  }

  /**
   * This runs on every return to the foreground, not only on first creation, so the cart is
   * refreshed each time.
   */
  override fun onResume() {
    super.onResume()
    sendResumeEvents()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    // ScreenOpened carries the class's simple name and a localized screen name. It is sent on
    // every view creation, including when the view is recreated while the fragment instance
    // survives.
    viewModel.interactor.collectOut(
      CartAction.ScreenOpened(
        CartFragment::class.java.simpleName,
        getString(AnalyticsR.string.screen_cart_name)
      )
    )
    setupRecyclerView(view)
    // Both streams are collected against viewLifecycleOwner, so state binding and effect handling
    // stop when the view is destroyed, not when the fragment is.
    viewModel.uiState.onEach(::bindState).collectLatestIn(viewLifecycleOwner)
    viewModel.cartState.onEach(::handleEffect).collectLatestIn(viewLifecycleOwner)
    // The string keys must match the ones used by the screens that deliver these results.
    setFragmentResultListener(
      "REQUEST_SELECT_AMOUNT",
      viewModel::onAmountSelected
    )
    setFragmentResultListener(
      "REQUEST_GIFTS_DELETION",
      viewModel::onGiftsDeleted
    )
    // The same bundle is offered to both the Amount handler and the Refused handler. Each of the
    // two message methods also reloads the cart.
    setFragmentResultListener("REQUEST_KEY_GIFTS_DISCOUNT") { _, bundle ->
      GiftsDiscountResult.Amount.handle(bundle) {
        showAmountMessage(it)
      }
      GiftsDiscountResult.Refused.handle(bundle) {
        showRefusedMessage(it)
      }
    }
    // A dialog result acts only when both its request code and a primary click match. Any other
    // combination is ignored.
    setDialogResultListener {
      when {
        it.requestCode() == REQUEST_CODE_ERROR_INFO &&
          it.actionTypeEnum() == DialogAction.PRIMARY_CLICKED -> {
          // OpenOrders is sent as a CartEffect through onAction, not as a CartAction through
          // collectOut.
          viewModel.interactor.onAction(CartEffect.OpenOrders)
        }

        it.requestCode() == AMOUNT_REFUSED_TYPE &&
          it.actionTypeEnum() == DialogAction.PRIMARY_CLICKED -> {
          // This code is the same constant that showRefusedMessage uses as its single-item value.
          viewModel.interactor.collectOut(CartAction.LoadCart())
        }
      }
    }
    binding.makeOrderButton.bindStartIcon(this)
  }

  private fun setupListeners() {
    with(binding) {
      // This is the first access to dialogPresenter, so the presenter is created here.
      dialogPresenter.bind()
      makeOrderButton.setOnClickListener {
        viewModel.interactor.collectOut(CartAction.MakeOrderClicked)
      }
      discountBlock.container.setOnClickListener {
        viewModel.interactor.onAction(CartEffect.OpenCatalog)
      }
    }
  }

  fun setupRecyclerView(view: View) {
    val recyclerView = binding.recyclerView
    recyclerView.n(cartItemDecoration(cartAdapter))
    // The list uses a vertical layout that is not reversed.
    recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    recyclerView.adapter = cartAdapter
  }

  /**
   * This is called from submitList's commit callback, so it runs after the new list has been
   * applied. For example, if the same list is emitted again with scrollToTop true, changed is
   * false, so no scroll happens and no ScrolledToTop is reported.
   */
  private fun scrollToTopAndNotify(
    state: CartUiState,
    changed: Boolean
  ) {
    if (state.scrollToTop && changed) {
      binding.recyclerView.G1(0)
      viewModel.interactor.collectOut(CartAction.ScrolledToTop)
    }
  }

  /**
   * The when statement is exhaustive over CartEffect. Store, promo and error effects go back to
   * the interactor as actions. The other effects navigate or show messages directly.
   */
  private fun handleEffect(effect: CartEffect) {
    when (effect) {
      is CartEffect.OpenStoreWithProduct -> viewModel.interactor.collectOut(
        CartAction.Store.OpenWithProduct(
          effect.productId,
          effect.quantity,
          effect.storeId,
          effect.location,
          effect.position,
          effect.source
        )
      )

      is CartEffect.OpenStore -> viewModel.interactor.collectOut(
        CartAction.Store.Open(
          effect.productId,
          effect.storeId,
          effect.location,
          effect.position,
          effect.source
        )
      )

      is CartEffect.Navigate -> navigator.navigate(effect)

      is CartEffect.MaxQuantityExceeded -> requireActivity().showError(
        getString(CoreR.string.quantity_max_format, effect.limit.toInt())
      )

      is CartEffect.MinQuantityRequired -> requireActivity().showError(
        getString(CoreR.string.quantity_min_format, effect.minimum)
      )

      is CartEffect.OpenMain -> router.navigate(GlobalNavAction.Main)

      is CartEffect.OpenSearch -> router.navigate(GlobalNavAction.Search())

      is CartEffect.OpenProduct -> router.navigate(CartNavAction.Product(effect.product))

      is CartEffect.OpenLogin -> router.navigate(GlobalNavAction.Login)

      is CartEffect.OpenWebPage -> router.navigate(CartNavAction.WebPage(effect.url, effect.title))

      is CartEffect.OpenCheckout -> router.navigate(CartNavAction.Checkout(effect.checkout))

      is CartEffect.AmountLimitReached -> requireActivity().showMessage(
        requireContext().getString(R.string.cart_amount_limit_message)
      )

      is CartEffect.OpenGiftsDiscount -> {
        // The effect's args are replaced only when filtering keeps gifts, and whether gifts ends
        // up empty decides between opening the screen and showing a message. Example: ChooseOne
        // offers A (available), B (unavailable but in the cart) and C (unavailable and not in the
        // cart). Then gifts is [A, B], and a new ChooseOne with the original title is passed on.
        // If only A survived, it would become SingleGift(A, false).
        var args = effect.args
        val gifts = ArrayList<Gift>()
        val type = effect.args.type
        var singleGiftInCart = false
        if (type is GiftsDiscountArgs.Type.ChooseOne) {
          for (gift in type.gifts) {
            // This assumes the interactor state holds a cart when the effect arrives. A null cart
            // throws here.
            val cart = viewModel.interactor.state.value.cart!!
            var inCart = false
            for (item in cart.items) {
              if (item.product.id == gift.id) {
                inCart = true
              }
            }
            // Unavailable gifts are offered only when they are already in the cart
            if (gift.isAvailable != true && !inCart) {
              continue
            }
            gifts.add(gift)
          }
          // When more than one gift survives, the original title and editability are kept, and the
          // third argument is set to false.
          if (gifts.size > 1) {
            val current = effect.args
            args = GiftsDiscountArgs(
              current.id,
              current.name,
              GiftsDiscountArgs.Type.ChooseOne(
                gifts,
                (current.type as GiftsDiscountArgs.Type.ChooseOne).title,
                false
              ),
              (effect.args.type as GiftsDiscountArgs.Type.ChooseOne).isEditable
            )
          } else if (gifts.size == 1) {
            val current = effect.args
            args = GiftsDiscountArgs(
              current.id,
              current.name,
              GiftsDiscountArgs.Type.SingleGift(gifts[0], false),
              (effect.args.type as GiftsDiscountArgs.Type.ChooseOne).isEditable
            )
          }
        } else if (type is GiftsDiscountArgs.Type.SelectMultiple) {
          // This applies the same rule as ChooseOne: a gift is kept only if it is available or
          // already matches a cart item's product id.
          for (gift in type.gifts) {
            val cart = viewModel.interactor.state.value.cart!!
            var inCart = false
            for (item in cart.items) {
              if (item.product.id == gift.id) {
                inCart = true
              }
            }
            if (gift.isAvailable != true && !inCart) {
              continue
            }
            gifts.add(gift)
          }
          // The rebuilt type copies maxCount, counts and selectedIds from the original type. Only
          // the gift list itself is filtered.
          if (gifts.size > 1) {
            val current = effect.args
            args = GiftsDiscountArgs(
              current.id,
              current.name,
              GiftsDiscountArgs.Type.SelectMultiple(
                gifts,
                (current.type as GiftsDiscountArgs.Type.SelectMultiple).maxCount,
                (effect.args.type as GiftsDiscountArgs.Type.SelectMultiple).counts,
                (effect.args.type as GiftsDiscountArgs.Type.SelectMultiple).selectedIds,
                false
              ),
              (effect.args.type as GiftsDiscountArgs.Type.SelectMultiple).isEditable
            )
          } else if (gifts.size == 1) {
            val current = effect.args
            args = GiftsDiscountArgs(
              current.id,
              current.name,
              GiftsDiscountArgs.Type.SingleGift(gifts[0], false),
              (effect.args.type as GiftsDiscountArgs.Type.SelectMultiple).isEditable
            )
          }
        } else if (type is GiftsDiscountArgs.Type.SingleGift) {
          // A single gift keeps the original args, and only if it is available or already in the
          // cart. Otherwise gifts stays empty and the message branch runs.
          val cart = viewModel.interactor.state.value.cart!!
          for (item in cart.items) {
            if (item.product.id == (effect.args.type as GiftsDiscountArgs.Type.SingleGift).gift.id) {
              singleGiftInCart = true
            }
          }
          if ((effect.args.type as GiftsDiscountArgs.Type.SingleGift).gift.isAvailable == true || singleGiftInCart) {
            gifts.add((effect.args.type as GiftsDiscountArgs.Type.SingleGift).gift)
            args = effect.args
          }
        }
        // When no gift is left, a fixed message tagged REFUSED is shown instead of opening the
        // gifts screen.
        if (gifts.isNotEmpty()) {
          router.navigate(CartNavAction.GiftsDiscount(args))
        } else {
          requireActivity().showMessage(
            "\u0414\u043b\u044f \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0439 \u0432\u0430\u043c\u0438 \u0430\u043a\u0446\u0438\u0438 \u043d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0445 \u043f\u043e\u0434\u0430\u0440\u043a\u043e\u0432",
            tag = "REFUSED"
          )
        }
      }

      is CartEffect.ConfirmDeletion -> router.navigate(CartNavAction.DeleteItems(effect.items))

      is CartEffect.ShowError -> {
        // Only a CartError.Message produces visible text. Every error, shown or not, is
        // acknowledged with Error.Handled.
        val error = effect.error
        if (error is CartError.Message) {
          requireActivity().showError(error.message)
        }
        viewModel.interactor.collectOut(CartAction.Error.Handled(error))
      }

      is CartEffect.OpenOrders -> {
        // The back stack is popped to the cart screen before navigating, so the orders screen is
        // pushed directly above the cart rather than above whatever was open on top of it.
        router.popBackStack(CartScreen::class, false, false)
        router.navigate(GlobalNavAction.Orders())
      }

      is CartEffect.ApplyPromo -> viewModel.interactor.collectOut(CartAction.Promo.Apply(effect.promo))

      is CartEffect.OpenOrderDetails -> {
        // This uses the same pop-then-navigate order as OpenOrders, so order details open directly
        // above the cart.
        router.popBackStack(CartScreen::class, false, false)
        router.navigate(CartNavAction.OrderDetails(effect.order))
      }

      is CartEffect.ShowNotice -> requireActivity().showNotice(getString(CoreR.string.notice_message))

      is CartEffect.Idle -> Unit

      is CartEffect.ShowCommonError -> requireActivity().showError(getString(R.string.cart_common_error))

      is CartEffect.HideKeyboard -> binding.recyclerView.hideKeyboard()

      is CartEffect.OpenMap -> {
        val location = effect.location
        // The router receives the latitude and longitude as separate values.
        router.navigate(CartNavAction.MapPoint(location.latitude, location.longitude))
      }

      is CartEffect.ItemsRefused -> showRefusedMessage(AMOUNT_REFUSED_TYPE)

      is CartEffect.OpenCatalog -> router.navigate(
        GlobalNavAction.Catalog(CatalogArgs.create(OpenSource.OTHER))
      )
    }
  }

  private fun bindState(state: CartUiState) {
    // This comparison is made before submitList, because the adapter's currentList changes once
    // the new list is committed. Example: old list [x, y] and new list [x] give changed = true.
    val changed = cartAdapter.currentList != state.items
    cartAdapter.submitList(state.items) {
      scrollToTopAndNotify(
        state = state,
        changed = changed
      )
    }
    cartAdapter.updateFeature(state.items)
    updateTitle(state)
    binding.apply {
      discountBlock.oldPriceTextView.apply {
        text = state.oldPrice
        setTextColor(
          resolveColor(
            requireActivity(),
            state.discount.oldPriceColorAttr
          )
        )
      }
      discountBlock.percentTextView.apply {
        text = getString(state.discount.textRes)
        setTextColor(
          resolveColor(
            requireActivity(),
            state.discount.textColorAttr
          )
        )
        // Only the start drawable is set. A resource id of 0 leaves the top, end and bottom
        // positions empty.
        setCompoundDrawablesWithIntrinsicBounds(
          state.discount.iconRes,
          0,
          0,
          0
        )
      }
      discountBlock.icon.imageTintList = ColorStateList.valueOf(state.theme.iconTint)
      discountBlock.container.backgroundTintList = ColorStateList.valueOf(
        state.theme.backgroundColor
      )
      appBar.isVisible = state.isAppBarVisible
      // ScrollingViewBehavior lays the list out under the visible app bar. With the bar hidden,
      // the behavior is cleared so the list is not offset.
      recyclerView.updateLayoutParams<CoordinatorLayout.LayoutParams> {
        behavior = when {
          state.isAppBarVisible -> {
            AppBarLayout.ScrollingViewBehavior()
          }

          else -> {
            null
          }
        }
      }
      toolbar.backgroundTintList = ColorStateList.valueOf(
        state.theme.backgroundColor
      )
      appBar.backgroundTintList = ColorStateList.valueOf(
        state.theme.backgroundColor
      )
      setDescription(state.description)
      // A null theme color leaves the header's current text color in place, whether it comes from
      // the layout or from an earlier binding.
      state.theme.headerTextColor?.let {
        headerTextView.setTextColor(it.toInt())
      }
      state.theme.descriptionTextColor?.let {
        descriptionTextView.setTextColor(it.toInt())
      }
      // The hidden flag is reported on every bind, even when it has not changed since the last
      // one.
      viewModel.interactor.collectOut(CartAction.OrderButtonHidden(state.isMakeOrderVisible.not()))
      clMakeOrderLayout.isVisible = state.isMakeOrderVisible
      // While loading, the button keeps its previous title. The title is updated only once loading
      // ends.
      when (state.isLoading) {
        true -> makeOrderButton.setLoading(true)

        else -> {
          makeOrderButton.setLoading(false)
          makeOrderButton.setTitleText(state.buttonTitle)
        }
      }
    }
    // The status bar takes the theme's background color. The light or dark variant is then chosen
    // from the theme flag.
    requireActivity().window.statusBarColor = state.theme.backgroundColor
    when (state.theme.isLightStatusBar) {
      true -> applyLightStatusBar(this)

      false -> applyDarkStatusBar(this)
    }
  }

  /**
   * These actions are sent in this order on each resume: promo refresh, a cart load with true,
   * then price sync and stock sync.
   */
  private fun sendResumeEvents() {
    viewModel.interactor.collectOut(CartAction.Promo.Refresh)
    viewModel.interactor.collectOut(CartAction.LoadCart(true))
    viewModel.interactor.collectOut(CartAction.Sync.Prices)
    viewModel.interactor.collectOut(CartAction.Sync.Stocks)
  }

  /**
   * A value of 1 (AMOUNT_REFUSED_TYPE) selects the limit text, and any other value selects the
   * changed text. The cart reload is requested before the message is shown.
   */
  private fun showAmountMessage(amount: Int) {
    val message = getString(
      when (amount) {
        AMOUNT_REFUSED_TYPE -> {
          R.string.cart_amount_limit_message
        }

        else -> {
          R.string.cart_amount_changed_message
        }
      }
    )
    viewModel.interactor.collectOut(
      CartAction.LoadCart()
    )
    requireActivity().showMessage(message)
  }

  /**
   * A value of 1 selects the single-item text, and any other value selects the multi-item text.
   * The message is tagged REFUSED, like the empty-gifts message, and the reload follows the
   * message.
   */
  private fun showRefusedMessage(amount: Int) {
    val message = getString(
      when (amount) {
        AMOUNT_REFUSED_TYPE -> {
          R.string.cart_item_refused_message
        }

        else -> {
          R.string.cart_items_refused_message
        }
      }
    )
    requireActivity().showMessage(
      message,
      tag = "REFUSED"
    )
    viewModel.interactor.collectOut(
      CartAction.LoadCart()
    )
  }

  private fun updateTitle(state: CartUiState) {
    // A null title leaves the toolbar without a title while the state hides it.
    binding.toolbar.title = when (state.isTitleHidden) {
      true -> null
      false -> getString(CoreR.string.cart_title)
    }
  }

  private fun setDescription(description: String?) {
    var text: CharSequence? = description
    val descriptionInText = binding.descriptionTextView
    // When W2 accepts the description with this marker, the part returned by r5 is passed to
    // setForegroundWithSpan along with text_accent and text_black. Otherwise the plain
    // description, or null, is set as is.
    if (description != null && description.W2("\u2022")) {
      val spannable = SpannableString(description)
      val highlightedPart = description.r5("\u2022")
      text = setForegroundWithSpan(
        spannable,
        requireContext(),
        highlightedPart,
        CoreR.color.text_accent,
        CoreR.color.text_black
      )
    }
    descriptionInText.text = text
  }

  /**
   * AMOUNT_REFUSED_TYPE serves both as the dialog request code checked in onViewCreated and as the
   * value that the message methods compare against.
   */
  private companion object {
    const val AMOUNT_ERROR_TYPE = 0
    const val NO_ERROR_TYPE = 0
    const val AMOUNT_REFUSED_TYPE = 1
    const val REQUEST_CODE_ERROR_INFO = 2
  }
}
