/*
 * Decides whether location can be used now. When it cannot, it starts the next step: location
 * settings, the system permission prompt, or a dialog leading to app settings.
 * checkLocationPermission chooses the step from the permission check, the GPS check and one flag
 * that records whether the prompt was already requested.
 */
package location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaldanix.lapy.tools.ShopUiUtils
import app.ui.common.LocationTracker
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Permission handler for location permissions
 */
@Singleton
class LocationPermissions @Inject constructor(private val context: Context,
                                              private val locationHelper: LocationTracker) {

    /**
     * Kept in memory only, so a new instance tries the system prompt once more before showing the
     * settings dialog.
     */
    private var permissionRequested = false

    fun addListener(listener: LocationTracker.LocationCallback) {
        locationHelper.addListener(listener)
    }
    /**
     * Returns true only when fine location is granted and the GPS provider is on. Each false
     * return has already opened settings, the prompt or the dialog. negativeClicked runs only if
     * the user declines that dialog.
     */
    fun checkLocationPermission(fragment: Fragment, negativeClicked: () -> Unit): Boolean {
        if (hasLocationPermission()) {
            if (!isGpsEnabled()) {
                openLocationSettings(fragment.activity)
                return false
            }
            return true
        }
        // A false rationale also covers the first ask. In that case the system prompt is shown
        // once before a dialog pointing to app settings is used.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) || !permissionRequested) {
            permissionRequested = true
            // The result comes back through the fragment's permission result callback with request
            // code 2002.
            fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2002)
        } else {
            ShopUiUtils.showPermissionRationale(fragment.activity, object : ShopUiUtils.ChoiceListener {
                override fun onPositiveChosen(state: Int) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // This package URI opens the app's own details page, where the permission can
                    // be switched on.
                    val uri = Uri.parse("package:" + context.packageName)
                    intent.data = uri
                    fragment.startActivity(intent)
                }

                override fun onNegativeChosen() {
                    negativeClicked.invoke()
                }
            })
        }
        return false
    }

    fun openLocationSettings(activity: FragmentActivity?) {
        ShopUiUtils.requestLocationSettings(context, activity)
    }

    fun isGpsEnabled(): Boolean {
        val manager = locationHelper.getLocationManager()
        // Only GPS is checked, so location counts as off even if another provider is enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun hasLocationPermission(): Boolean {
        return (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED)
    }
}
