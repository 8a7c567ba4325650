/*
 * Bottom sheet that announces a newly reached bonus level. Once its view exists, it wires the
 * close button to dismiss the sheet. It then reads NewBonusLevelArgsParcelable from its arguments,
 * shows the level followed by a percent sign and starts the animation.
 */
package com.lansatec.profile.presentation.profile.dialog.newbonuslevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lansatec.profile.databinding.FlProfileNewBonusLevelDialogBinding
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import profile.R

class NewBonusLevelDialog : BaseBottomSheetDialogFragment() {

    val binding by viewBinding<FlProfileNewBonusLevelDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_profile_new_bonus_level_dialog, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        bindData()
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Needs an arguments bundle holding a NewBonusLevelArgsParcelable under "args". If the bundle
     * or that entry is missing, this throws instead of showing an empty sheet.
     */
    fun bindData() {
        val args: NewBonusLevelArgsParcelable? = BundleCompat.getParcelable(
            requireArguments(),
            "args",
            NewBonusLevelArgsParcelable::class.java
        )
        checkNotNull(args) { "Missing args for the new bonus level reached dialog" }

        with(binding) {
            // A newLevel of 5 is shown as "5%".
            levelText.text = "${args.newLevel}%"
            animationView.play()
        }
    }
}
