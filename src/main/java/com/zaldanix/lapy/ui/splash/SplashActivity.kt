/*
 * Splash screen that acts as a HomeView. Its injected presenter is attached in onCreate and told
 * about onStop, and it either opens the greetings screen or shows a connection error dialog.
 */
package com.zaldanix.lapy.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.greetings.GreetingsActivity
import dagger.android.AndroidInjection
import home2.HomeContract
import home2.HomeView
import javax.inject.Inject

class SplashActivity : Activity(), HomeView {

	@Inject
	lateinit var presenter: HomeContract
	private var dialog: AlertDialog? = null

	override fun openGreetings(){
		startActivity(Intent(this, GreetingsActivity::class.java))
	}

	override fun showConnectionError() {
		// The dialog cannot be cancelled, so the user must pick retry, which restarts the
		// presenter, or exit, which finishes the whole task affinity.
		val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
		builder.setTitle(R.string.error)
		builder.setMessage(R.string.error_connection)
		builder.setPositiveButton(R.string.retry) { dialog, _ ->
			dialog.dismiss()
			presenter.start()
		}
		builder.setNegativeButton(R.string.exit) { dialog, _ ->
			dialog.dismiss()
			finishAffinity()
		}
		builder.setCancelable(false)
		dialog = builder.create()
		dialog?.show()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection precedes super.onCreate so presenter is ready before attachView.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.splash_activity)
		presenter.attachView(this)
	}

	override fun onStop() {
		super.onStop()
		presenter.onStop()
	}

	override fun onDestroy() {
		// The dialog is dismissed and released so it is not left showing after destruction.
		dialog?.dismiss()
		dialog = null
		super.onDestroy()
	}
}
