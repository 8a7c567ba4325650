/*
 * Drives a review-writing screen. It wires five star views, the name, email, comment, advantage
 * and disadvantage inputs and a photo list to a view model, and every user gesture goes out
 * through viewModel.interactor as a ReviewAction or a ReviewState event. Two flows come back:
 * state is redrawn into the views by renderState, and one-off events are sent by handleState to
 * navigation, dialogs, toasts, the permission helper and the camera or gallery launchers. Photo
 * picking is a loop. The add-photo button reports the current count, a Photos event shows the
 * picker, its fragment result becomes RequestCamera or OpenGallery, and the launcher results come
 * back as AddPhotos. onViewCreated must run initRatingViews before state collection starts,
 * because renderState reads ratingViews.
 */
package com.lansatec.catalog.presentation.review.create

import analytics.R as AnalyticsR
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import catalog.CatalogNavAction
import catalog.R
import com.lansatec.android.utils.recyclerView.lifecycleAwareLazyAdapter
import com.lansatec.catalog.databinding.FragmentCreateReviewBinding
import com.lansatec.catalog.presentation.product.details.view.FLRatingView
import com.lansatec.catalog.presentation.review.create.adapter.UploadPhotoAdapter
import com.lansatec.catalog.presentation.review.create.adapter.UploadPhotoDecoration
import com.lansatec.catalog.presentation.review.create.adapter.UploadPhotoPresenter
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.BottomNotification
import com.lansatec.notification.bottom.bottomNotification
import com.lansatec.ui.edittext.FLEditText
import com.bumptech.glide.Glide
import com.redmadrobot.extensions.viewbinding.viewBinding
import core.R as CoreR
import dagger.hilt.android.AndroidEntryPoint
import dialog.AlertDialogBuilder
import extensions.bindText
import extensions.hide
import extensions.setFragmentResultListener
import extensions.show
import extensions.span
import flows.collectIn
import form.FieldType
import image.saveBitmap
import javax.inject.Inject
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.onEach
import permission.Permission
import permission.PermissionHelper
import photo.PhotoSelectListener
import photo.PhotoSelectPresenter
import ratings.StarSize
import ratings.setRating
import ratings.setRatingAlignment
import ratings.setStarSize
import review.ReviewAction
import review.ReviewState
import routing.Router
import strings.trimText
import terms.TermsType
import theme.R as ThemeR
import toast.showToast
import tracking.ScreenType
import validation.CommentError
import viewstate.ReviewViewState

@AndroidEntryPoint
internal class CreateReviewFragment :
    BindingFragment(
        R.layout.fragment_create_review,
        AnalyticsR.string.analytics_review_comment,
        ScreenType.REVIEW_COMMENT
    ) {

    /**
     * Injected by Hilt. It is used for all navigation here and is also handed to the photo picker
     * presenter.
     */
    @Inject
    lateinit var router: Router
    private val binding: FragmentCreateReviewBinding by viewBinding()
    private val viewModel: CreateReviewViewModel by viewModels()
    /**
     * Assigned only in initRatingViews. renderState reads it, so states must not be rendered
     * before that call.
     */
    private lateinit var ratingViews: List<FLRatingView>
    /**
     * Built on first use from uploadPhotoPresenter. Its items list is what the add-photo button
     * sends as the number of photos already chosen.
     */
    private val adapter by lifecycleAwareLazyAdapter { UploadPhotoAdapter(uploadPhotoPresenter) }
    private val uploadPhotoPresenter by lazy { UploadPhotoPresenter(viewModel.interactor) }
    /**
     * Lazy because requireContext and requireActivity throw while the fragment is not attached.
     * The activity is passed only through a WeakReference.
     */
    private val photoSelectPresenter by lazy {
        PhotoSelectPresenter(requireContext(), router, WeakReference(requireActivity()))
    }
    /**
     * Attached in onViewCreatedBindings. It holds the fragment only through a WeakReference.
     */
    private val photoSelectListener by lazy {
        PhotoSelectListener(viewModel.interactor, WeakReference(this))
    }
    private val permissions = PermissionHelper.create(this)

    /**
     * registerForActivityResult has to be called before the fragment is created, which is why the
     * launchers are field initialisers. The picker allows at most 10 items per pick, and whatever
     * uri list it returns, including an empty one on cancel, is forwarded as AddPhotos.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10)
    ) { uris ->
        viewModel.interactor.send(ReviewAction.AddPhotos(uris))
    }
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val bitmap = result.data?.extras?.get("data") as? Bitmap ?: return@registerForActivityResult
            val uri = saveBitmap(bitmap)
            viewModel.interactor.send(ReviewAction.AddPhotos(listOf(uri)))
        }
    }

    /**
     * Besides the stars, this also sets up the terms text and the photo list. It runs once per
     * created view, before the listeners are bound and before state collection starts.
     */
    private fun initRatingViews() {
        setupTerms()
        // Index 0 is the one-star view, matching the SetRating values 1 to 5 wired up in
        // onViewCreatedBindings.
        ratingViews = listOf(
            binding.rvFirstStar,
            binding.rvSecondStar,
            binding.rvThirdStar,
            binding.rvFourthStar,
            binding.rvFifthStar
        )
        ratingViews.setStarSize(StarSize.N32)
        ratingViews.setRatingAlignment()
        binding.rvPhotos.adapter = adapter
        // A new view brings a new RecyclerView, so one decoration is added per view creation.
        binding.rvPhotos.addItemDecoration(
            UploadPhotoDecoration(
                requireContext()
            )
        )
    }

    private fun setupTerms() {
        val text = getString(CoreR.string.terms_link)
        // The link word is formatted into the sentence, and span is then given that same word to
        // locate inside the result. The format string therefore has to contain the link text for
        // the click area to exist.
        val textFormat = getString(CoreR.string.terms_text_format, text)
        val termsText = SpannableString(textFormat)
        termsText.span(requireContext(), text, CoreR.color.link, {
            viewModel.interactor.sendEvent(ReviewState.OpenTerms(TermsType.TERMS_OF_PUBLICATION))
        })
        binding.tvTerms.apply {
            this.text = termsText
            // Without LinkMovementMethod the clickable span would be drawn but would never receive
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onViewCreatedBindings() {
        // The camera or gallery choice arrives as a fragment result under this key, and
        // onPhotoSelectResult checks the key again.
        setFragmentResultListener("SELECT_PHOTO_RESULT", ::onPhotoSelectResult)
        photoSelectListener.attach()

        with(binding) {
            btnSend.setOnClickListener { viewModel.interactor.send(ReviewAction.Send) }
            // Focus-loss handlers send FieldChanged with true, while the per-keystroke bindText
            // callbacks in renderState send false, so the view model can tell a left field from
            // typing in progress.
            tilEmail.setAdditionalOnChangeFocusListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.EMAIL,
                            inputEmail.text?.toString(),
                            true
                        )
                    )
                }
            }
            tilName.setAdditionalOnChangeFocusListener { _, hasFocus ->
                if (!hasFocus) {
                    // Only this focus path trims the name. Typed updates from bindText are sent
                    // untrimmed.
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.NAME,
                            inputName.text?.toString()?.trimText(),
                            true
                        )
                    )
                }
            }
            etComment.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.COMMENT,
                            etComment.text?.toString(),
                            true
                        )
                    )
                }
            }
            etAdvantage.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.ADVANTAGE,
                            etAdvantage.text?.toString(),
                            true
                        )
                    )
                }
            }
            etDisadvantage.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.DISADVANTAGE,
                            etDisadvantage.text?.toString(),
                            true
                        )
                    )
                }
            }
            btnAddPhoto.setOnClickListener {
                // Only the current count is sent. The view model decides what follows, and a
                // Photos event is shown as the picker by handleState.
                viewModel.interactor.send(ReviewAction.PhotoCount(adapter.items.size))
            }
            // Each star sends its 1-based position, so tapping the third star sends SetRating(3).
            rvFirstStar.setOnClickListener { viewModel.interactor.send(ReviewAction.SetRating(1)) }
            rvSecondStar.setOnClickListener { viewModel.interactor.send(ReviewAction.SetRating(2)) }
            rvThirdStar.setOnClickListener { viewModel.interactor.send(ReviewAction.SetRating(3)) }
            rvFourthStar.setOnClickListener { viewModel.interactor.send(ReviewAction.SetRating(4)) }
            rvFifthStar.setOnClickListener { viewModel.interactor.send(ReviewAction.SetRating(5)) }
            // These send ReviewState events, the same types handleState dispatches, instead of
            // ReviewAction.
            btnRules.setOnClickListener { viewModel.interactor.sendEvent(ReviewState.Rules) }
            btnClose.setOnClickListener { viewModel.interactor.sendEvent(ReviewState.ConfirmClose) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRatingViews()
        onViewCreatedBindings()
        // Both collections are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and start again for a new view.
        viewModel.state.onEach(::renderState).collectIn(viewLifecycleOwner)
        viewModel.events.onEach(::handleState).collectIn(viewLifecycleOwner)
    }

    /**
     * Event types not listed here fall through to else and are ignored.
     */
    private fun handleState(state: ReviewState) {
        when (state) {
            is ReviewState.Photos -> photoSelectPresenter.show(state)
            is ReviewState.Error -> showError(state.field, state.value)
            is ReviewState.Login -> router.navigate(CatalogNavAction.Login)
            is ReviewState.OpenTerms -> router.navigate(CatalogNavAction.Terms(state.type))
            is ReviewState.Close -> router.back()
            is ReviewState.Rules -> router.navigate(CatalogNavAction.Rules)
            is ReviewState.ConfirmClose -> showCloseDialog()
            is ReviewState.ShowResult -> router.navigate(CatalogNavAction.Result(state.title, state.text))
            is ReviewState.RequestCamera -> observePermission()
            is ReviewState.OpenGallery -> galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            is ReviewState.OpenCamera -> {
                // launch throws ActivityNotFoundException when no app can handle the capture
                // intent. That case becomes a ShowError event instead of a crash.
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                try {
                    cameraLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    viewModel.interactor.sendEvent(ReviewState.ShowError)
                }
            }
            is ReviewState.Notice -> router.navigate(
                GlobalNavAction.ShowBottomNotification(
                    BottomNotification(
                        icon = CoreR.drawable.ic_warning,
                        title = BottomNotification.Text.Res(CoreR.string.notice_title),
                        message = BottomNotification.Text.Res(CoreR.string.notice_message),
                        button = BottomNotification.Button(
                            null,
                            BottomNotification.Text.Res(CoreR.string.ok),
                            BottomNotification.Button.Style.DARK
                        )
                    )
                )
            )
            is ReviewState.ShowError -> router.navigate(
                GlobalNavAction.ShowBottomNotification(
                    bottomNotification(icon = CoreR.drawable.ic_warning)
                )
            )
            else -> Unit
        }
    }

    /**
     * Re-applies the whole state on every emission. In each bindText callback, a null text is
     * skipped, and any other text is sent back as FieldChanged with false.
     */
    private fun renderState(state: ReviewViewState) {
        with(state) {
            binding.tvTitle.text = title
            binding.ivPhoto.run {
                // Glide binds the request to this ImageView, so a later load into the same view
                // replaces this one. The placeholder shows while photoUrl is loading.
                Glide.with(this)
                    .load(photoUrl)
                    .placeholder(CoreR.drawable.ic_user_placeholder)
                    .into(this)
            }
            adapter.submit(photos)
            // The photo count is formatted into photo_count, so three photos put 3 into its format
            // slot.
            binding.tvCount.text = resources.getString(
                CoreR.string.photo_count,
                photos.size
            )
            binding.grLoading.isVisible = loading

            // The button's enabled state comes only from the view model. The click handler itself
            // sends Send without any check.
            binding.btnSend.isEnabled = sendEnabled
            binding.inputEmail.bindText(email) {
                if (it != null) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.EMAIL,
                            it,
                            false
                        )
                    )
                }
            }
            binding.tilEmail.apply {
                error = emailError
                isEnabled = emailEnabled
            }
            binding.inputName.bindText(name) {
                if (it != null) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.NAME,
                            it,
                            false
                        )
                    )
                }
            }
            binding.tilName.apply {
                error = nameError
                isEnabled = nameEnabled
            }
            binding.etComment.bindText(comment) {
                if (it != null) {
                    viewModel.interactor.send(ReviewAction.FieldChanged(FieldType.COMMENT, it, false))
                }
            }
            // The ERROR or ENABLED value is picked inside the same branch that shows or hides the
            // error label, so the label and the field state always agree.
            binding.etComment.setState(
                if (commentError) {
                    binding.tvCommentError.show()
                    FLEditText.State.ERROR
                } else {
                    binding.tvCommentError.hide()
                    FLEditText.State.ENABLED
                }
            )
            binding.etAdvantage.bindText(advantage) {
                if (it != null) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.ADVANTAGE,
                            it,
                            false
                        )
                    )
                }
            }
            binding.etAdvantage.setState(
                if (advantageError) {
                    binding.tvAdvantageError.show()
                    FLEditText.State.ERROR
                } else {
                    binding.tvAdvantageError.hide()
                    FLEditText.State.ENABLED
                }
            )
            binding.etDisadvantage.bindText(disadvantage) {
                if (it != null) {
                    viewModel.interactor.send(
                        ReviewAction.FieldChanged(
                            FieldType.DISADVANTAGE,
                            it,
                            false
                        )
                    )
                }
            }
            binding.etDisadvantage.setState(
                if (disadvantageError) {
                    binding.tvDisadvantageError.show()
                    FLEditText.State.ERROR
                } else {
                    binding.tvDisadvantageError.hide()
                    FLEditText.State.ENABLED
                }
            )
            // Applied to the five views in the order they were built in initRatingViews.
            ratingViews.setRating(rating)
        }
    }

    /**
     * Email and name errors show their message for any error value. The comment message needs
     * error to equal CommentError, and every other case, advantage and disadvantage included,
     * shows nothing.
     */
    private fun showError(type: FieldType, error: Any?) {
        val errorMessage = when {
            type == FieldType.EMAIL -> getString(R.string.error_email)
            type == FieldType.COMMENT && error == CommentError -> getString(R.string.error_comment)
            type == FieldType.NAME -> getString(R.string.error_name)
            else -> null
        }
        errorMessage?.let {
            // activity is null while the fragment is detached, and then the toast is skipped.
            activity?.let { activity -> activity.showToast(it) }
        }
    }

    /**
     * Any other key, or a missing or unrecognised SELECT_PHOTO_KEY value, is ignored.
     */
    private fun onPhotoSelectResult(key: String, bundle: Bundle) {
        when (key) {
            "SELECT_PHOTO_RESULT" -> {
                when (bundle.getString("SELECT_PHOTO_KEY")) {
                    "CAMERA" -> {
                        viewModel.interactor.sendEvent(ReviewState.RequestCamera)
                    }
                    "GALLERY" -> {
                        viewModel.interactor.sendEvent(ReviewState.OpenGallery)
                    }
                }
            }
        }
    }

    /**
     * Cancel only dismisses the dialog. Leave sends Close, which handleState turns into
     * router.back().
     */
    private fun showCloseDialog() {
        AlertDialogBuilder(requireContext(), ThemeR.style.AlertDialogTheme)
            .title(R.string.review_close_title)
            .negative(CoreR.string.cancel, null)
            .positive(CoreR.string.leave) { _, _ -> viewModel.interactor.sendEvent(ReviewState.Close) }
            .show()
    }

    /**
     * Reached from a RequestCamera event. A granted permission sends OpenCamera, which launches
     * the capture intent, and a refusal sends ShowError, which shows a warning notification.
     */
    private fun observePermission() {
        permissions.request(Permission.Camera)
            .subscribe { isGranted ->
                if (isGranted) {
                    viewModel.interactor.sendEvent(ReviewState.OpenCamera)
                } else {
                    viewModel.interactor.sendEvent(ReviewState.ShowError)
                }
            }
    }

    companion object {
        const val ACTION_0 = 0
        const val ACTION_1 = 1
        const val ACTION_2 = 2
        const val ACTION_3 = 3
        const val ACTION_4 = 4
        const val ACTION_5 = 5
    }
}
