/*
 * Shows a screen after sign-in. The first label logs a registration event and closes the screen,
 * and the second label shows the stored phone number split into groups. Each resume also records a
 * login event.
 */
package com.zaldanix.lapy.ui.login.greetings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zaldanix.lapy.R
import app.ui.common.AnalyticsManager
import app.ui.common.PreferenceStorage
import app.databinding.TwoTextBinding
import app.mvp.InjectableActivity
import javax.inject.Inject

class AuthGreetingsActivity : InjectableActivity() {

    @Inject
    lateinit var authManager: AnalyticsManager
    @Inject
    lateinit var preferencesHelper3: PreferenceStorage

    private var binding: TwoTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.auth_greetings_activity)
        super.onCreate(savedInstanceState)
        binding?.let { layout ->
            layout.labelFirst.setOnClickListener {
                authManager.logRegistrationSuccess()
                finish()
            }
            val user = preferencesHelper3.getUser() ?: return
            // Only a ten-character phone is formatted; for example, 9161234567 is split into 916,
            // 123, 45 and 67. Otherwise the label keeps its text from the layout.
            if (user.phone.length != 10) return
            layout.labelSecond.text = getString(R.string.your_number_,
                    user.phone.substring(0, 3),
                user.phone.substring(3, 6),
                user.phone.substring(6, 8),
                user.phone.substring(8, 10))
        }
    }

    override fun onResume() {
        super.onResume()
        authManager.trackLoginSuccess()
    }

}
