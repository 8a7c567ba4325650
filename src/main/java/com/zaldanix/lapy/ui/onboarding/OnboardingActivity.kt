package com.zaldanix.lapy.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.databinding.OnboardingBinding
import app.mvp.InjectableActivity
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.OnboardingPresenter
import app.onboarding.OnboardingView
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.cities.CitySelectActivity
import javax.inject.Inject

/**
 * The first-start tutorial: five pages and a last one that leads on to the city choice. "Skip"
 * jumps to the last page.
 */
class OnboardingActivity : InjectableActivity(), OnboardingView {

    @Inject
    lateinit var presenter: OnboardingPresenter

    private lateinit var binding: OnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.onboarding_activity)

        val adapter = OnboardingPagerAdapter { presenter.onFinishClick() }
        binding.pager.adapter = adapter
        binding.indicator.count = adapter.count
        binding.indicator.selection = binding.pager.currentItem
        binding.pager.addOnPageChangeListener(binding.indicator)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }
        })
        binding.skip.setOnClickListener { presenter.onNextClick() }

        presenter.attachView(this)
        // The pager reports no selection for the page it starts on.
        presenter.onPageSelected(binding.pager.currentItem)
    }

    override fun onRestart() {
        super.onRestart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /** The tutorial is done: the city is chosen next, and that screen opens the main one. */
    override fun finishOnboarding() {
        startActivity(Intent(this, CitySelectActivity::class.java).putExtra("from_tutorial", true))
        finish()
    }

    override fun setNextVisible(visible: Boolean) {
        binding.skip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showPage(position: Int) {
        binding.pager.currentItem = position
    }
}
