/*
 * Shows an editable list of catalog filters and forwards every user choice to an injected
 * presenter. FiltersScreen packs optional ids, a brand string and a flag into the fragment's
 * arguments, and onCreate copies them onto the presenter. The presenter then calls showFilters to
 * build the rows, showFilter to open a multi-choice dialog, and showSortOrder to label the apply
 * button. Switches, seek bars, dialog buttons and the clear and apply buttons all report back to
 * the presenter. The two nested listeners reach the presenter through the fragment that owns them.
 */
package app.catalog.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.databinding.FilterActionItemBinding
import app.databinding.FilterListItemBinding
import app.databinding.FiltersFragmentBinding
import app.databinding.SeekFilterItemBinding
import app.ui.base.BaseFragment
import app.ui.common.TextExtensions
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.kotlin_models.Filter
import com.zaldanix.lapy.ui.catalog.filters.FiltersContract
import com.zaldanix.lapy.ui.views.RangeSeekBar
import dagger.android.support.AndroidSupportInjection
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject
import javax.inject.Provider

class FiltersFragment2 : BaseFragment(), FilterView {

    @Inject
    lateinit var presenterProvider: Provider<FiltersContract.Presenter>
    private val presenter: FiltersContract.Presenter by moxyPresenter { presenterProvider.get() }

    private var binding: FiltersFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any read of presenter, because the
        // moxyPresenter factory calls presenterProvider.get(). An unset lateinit field there would
        // throw UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // getLong returns 0 for a missing key, so the containsKey check keeps the presenter field
        // untouched when no id was passed, rather than writing 0.
        if (arguments?.containsKey("categoryId") == true) {
            presenter.sectionId = arguments?.getLong("categoryId")
        }

        if (arguments?.containsKey("actionId") == true) {
            presenter.categoryId = arguments?.getLong("actionId")
        }
        // This is null when the screen was created without a brand, since FiltersScreen then omits
        // the key.
        presenter.searchText = arguments?.getString("brand")
        // getBoolean yields false for a missing key, and the elvis operator covers null arguments,
        // so the field always gets a non-null value.
        presenter.filtersApplied = arguments?.getBoolean("isProtection") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FiltersFragmentBinding.inflate(inflater, container, false)
        // The scroll area stays hidden until the first showFilters call makes it visible.
        binding!!.scroll.visibility = View.GONE
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionbar?.showDefaultBackBar()

        binding?.let {
            binding!!.clearButton.setOnClickListener { presenter.resetFilters() }
            binding!!.applyButton.setOnClickListener { presenter.applyFilters() }
        }
    }

    /**
     * Returning true reports the back press as consumed once the router has been asked to exit.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    /**
     * goodsCount is passed twice: once to pick the plural form and once as the format argument, so
     * 3 yields the "3" form of goods_count_plurals.
     */
    override fun showSortOrder(goodsCount: Int) {
        binding?.let {
            binding!!.applyButton.text =
                    resources.getQuantityString(R.plurals.goods_count_plurals, goodsCount, goodsCount)
        }
    }

    override fun showFilters(filters: List<Filter>) {
        binding?.let {
            binding!!.scroll.visibility = View.VISIBLE
            // Clearing the container lets each showFilters call rebuild the rows, instead of
            // appending duplicates to the ones already there.
            binding!!.filterContainer.removeAllViews()
        }

        // filter.id picks the row type. "Actions" becomes a switch, "Price" and "Weight" become
        // range seek bars, and any other id becomes a tappable list row that opens showFilter
        // through the presenter.
        filters.forEach { filter ->
            when (filter.id) {
                "Actions" -> {
                    val v = FilterActionItemBinding.inflate(TextExtensions.getInflater(requireContext()))
                    v.filterTitle.text = filter.name
                    v.switchAction.isChecked = filter.isSelected()
                    v.switchAction.setOnCheckedChangeListener { _, isChecked ->
                        presenter.selectActions(isChecked)
                    }
                    binding?.filterContainer?.addView(v.root)
                }
                "Price" -> {
                    val v = SeekFilterItemBinding.inflate(TextExtensions.getInflater(requireContext()))
                    // Price bounds are converted with toInt, so the title and the selected thumbs
                    // use whole numbers while the bar's range takes filter.min and filter.max as
                    // they are.
                    v.titleText.text = getString(R.string.price_from_to, filter.getMinimum().toInt(), filter.getMaximum().toInt())
                    v.priceRange.setRange(filter.min, filter.max)
                    v.priceRange.setSelectedMinValue(filter.getMinimum().toInt())
                    v.priceRange.setSelectedMaxValue(filter.getMaximum().toInt())
                    // The listener keeps this row's binding so it can relabel the title while the
                    // user drags.
                    v.priceRange.setOnRangeSeekBarChangeListener(PriceRangeListener(v, this))
                    binding?.filterContainer?.addView(v.root)
                }
                "Weight" -> {
                    val v = SeekFilterItemBinding.inflate(TextExtensions.getInflater(requireContext()))
                    v.titleText.text = getString(R.string.weight_from_to, filter.getMinimum(), filter.getMaximum())
                    v.priceRange.setRange(filter.min, filter.max)
                    v.priceRange.setSelectedMinValue(filter.getMinimum())
                    v.priceRange.setSelectedMaxValue(filter.getMaximum())
                    v.priceRange.setOnRangeSeekBarChangeListener(WeightRangeListener(v, this))
                    binding?.filterContainer?.addView(v.root)
                }
                else -> {
                    val v = FilterListItemBinding.inflate(TextExtensions.getInflater(requireContext()))
                    v.txtFilterTitle.text = filter.name
                    // A selected filter lists the names of its selected values, for example "Red,
                    // Blue". An unselected one shows nothing_selected. If values is null, the text
                    // is null.
                    v.txtFilterValues.text =
                            if (filter.isSelected()) filter.values?.filter { it.selected }?.joinToString(", ") { it.name } else getString(
                                R.string.nothing_selected
                            )
                    v.root.setOnClickListener { presenter.showFilterDetails(filter) }
                    binding?.filterContainer?.addView(v.root)
                }
            }
        }
    }

    override fun showFilter(filter: Filter) {
        // Both arrays are built from filter.values in the same order, so a dialog index maps
        // straight to a value. Null values give an empty list.
        val strings: Array<String> = filter.values?.map { it.name }?.toTypedArray() ?: emptyArray()
        val selectedItems: BooleanArray = filter.values?.map { it.selected }?.toBooleanArray() ?: booleanArrayOf()
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .apply {
                setTitle(filter.name)
                // The checks are written into selectedItems in place, so only the positive button
                // passes them on and cancelling discards them.
                setMultiChoiceItems(strings, selectedItems) { _, which, checked ->
                    selectedItems[which] = checked
                }
                // The presenter receives one boolean per value, in the order of filter.values.
                setPositiveButton(R.string.apply) { _, _ ->
                    presenter.selectFilterValues(filter.id, selectedItems.toList())
                }
                setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                create()
                show()
            }
    }

    class PriceRangeListener(
        private val binding: SeekFilterItemBinding,
        private val parent: FiltersFragment2
    ) : RangeSeekBar.OnRangeSeekBarChangeListener {
        /**
         * Dragging only updates the label. The presenter is told once, in onRangeReleased.
         */
        override fun onRangeChanged(bar: RangeSeekBar<*>?, minValue: Any, maxValue: Any) {
            updatePriceText(bar, minValue as Int, maxValue as Int)
        }

        override fun onRangeReleased() {
            // The range is read back from the bar itself rather than from the last onRangeChanged
            // arguments.
            parent.presenter.setPriceRange(
                minFrom = binding.priceRange.getSelectedMinValue().toInt(),
                minTo = binding.priceRange.getSelectedMaxValue().toInt()
            )
        }

        fun updatePriceText(bar: RangeSeekBar<*>?, minValue: Int, maxValue: Int) {
            binding.titleText.text = parent.getString(R.string.price_from_to, minValue, maxValue)
        }
    }

    class WeightRangeListener(
        private val binding: SeekFilterItemBinding,
        private val parent: FiltersFragment2
    ) : RangeSeekBar.OnRangeSeekBarChangeListener {
        /**
         * This mirrors PriceRangeListener but casts the values to Double, to match setWeightRange
         * and the weight_from_to format.
         */
        override fun onRangeChanged(bar: RangeSeekBar<*>?, minValue: Any, maxValue: Any) {
            updateWeightText(bar, minValue as Double, maxValue as Double)
        }

        override fun onRangeReleased() {
            parent.presenter.setWeightRange(
                minFrom = binding.priceRange.getSelectedMinValue().toDouble(),
                minTo = binding.priceRange.getSelectedMaxValue().toDouble()
            )
        }

        fun updateWeightText(
            bar: RangeSeekBar<*>?,
            minValue: Double,
            maxValue: Double
        ) {
            binding.titleText.text = parent.getString(R.string.weight_from_to, minValue, maxValue)
        }
    }

    /**
     * createScreen gives the router a SupportAppScreen whose getFragment builds the fragment with
     * its arguments.
     */
    companion object factory {
        fun createScreen(
            categoryId: Long? = null,
            actionId: Long? = null,
            brand: String? = null,
            isProtection: Boolean = false
        ): SupportAppScreen = FiltersScreen(categoryId, actionId, brand, isProtection)

        private class FiltersScreen(
            private val categoryId: Long?,
            private val actionId: Long?,
            private val brand: String?,
            private val isProtection: Boolean
        ) : SupportAppScreen() {
            // Null arguments are left out of the Bundle, so onCreate's containsKey checks skip
            // them. isProtection is always put, defaulting to false.
            override fun getFragment() = FiltersFragment2().apply {
                arguments = Bundle().apply {
                    categoryId?.let { putLong("categoryId", it) }
                    actionId?.let { putLong("actionId", it) }
                    brand?.let { putString("brand", it) }
                    putBoolean("isProtection", isProtection)
                }
            }
        }
    }
}
