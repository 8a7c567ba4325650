/*
 * Keeps the app's local state in two private SharedPreferences files, reading and writing them
 * through small typed helpers whose writes use commit and return its success flag. Model objects
 * such as the user, the city, addresses, banners and settings are stored as Gson JSON strings and
 * parsed back on read, while flags and counters are stored as plain booleans and ints. The saved
 * address list and the current address are kept in step by addAddress and removeAddress. The URL
 * and RetailRocket URL live in the second file, so clearAll, which empties only the first file,
 * leaves them in place.
 */
package app.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.zaldanix.lapy.models.Address
import com.zaldanix.lapy.models.Banner
import com.zaldanix.lapy.models.City
import com.zaldanix.lapy.models.EntryPoints
import com.zaldanix.lapy.models.Settings
import com.zaldanix.lapy.models.User
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferenceStorage @Inject constructor(private val context: Context) {
  /**
   * Main file, which holds every key except the two URLs and is the only file clearAll empties.
   */
  private val sharedPreferences: SharedPreferences = context.getSharedPreferences("lapy_prefs", Context.MODE_PRIVATE)
  private val sharedPreferences2 = context.getSharedPreferences("pref2", Context.MODE_PRIVATE)
  private val gson: Gson = Gson()

  fun getString(key: String, default: String?): String? = sharedPreferences.getString(key, default)
  /**
   * commit writes synchronously, so a value is on disk when this returns and the Boolean reports
   * whether the write succeeded.
   */
  fun putString(key: String, value: String?): Boolean = sharedPreferences.edit().putString(key, value).commit()

  fun getInt(key: String, default: Int): Int = sharedPreferences.getInt(key, default)
  fun putInt(key: String, value: Int): Boolean = sharedPreferences.edit().putInt(key, value).commit()
  fun getBoolean(key: String?, default: Boolean): Boolean = sharedPreferences.getBoolean(key, default)
  fun putBoolean(key: String?, value: Boolean): Boolean = sharedPreferences.edit().putBoolean(key, value).commit()

  fun getNotReadMessageCount(): Int = getInt("not_read_message_count", 0)
  fun setNotReadMessageCount(num: Int) = putInt("not_read_message_count", num)
  /**
   * A null banner is stored as the JSON text null rather than removing the key, so a later read
   * parses that text instead of getting the missing-key default.
   */
  fun saveBfBanner(bfBanner: EntryPoints?) = putString("BFBanner", gson.toJson(bfBanner))
  fun getBfBanner(): EntryPoints? = getString("BFBanner", null)?.let { gson.fromJson(it, EntryPoints::class.java) }
  fun hasActiveOrders() = getBoolean("active_orders_count", false)
  fun setHasActiveOrders(active: Boolean) = putBoolean("active_orders_count", active)
  fun saveCouponsBanner(couponsBanner: EntryPoints?) = putString("CouponsBanner", gson.toJson(couponsBanner))
  fun getCouponsBanner(): EntryPoints? = getString("CouponsBanner", null)?.let { gson.fromJson(it, EntryPoints::class.java) }
  fun saveCityFilter(city: City?) = putString("city_filter", gson.toJson(city))
  fun getCityFilter(): City? = getString("city_filter", null)?.let { gson.fromJson(it, City::class.java) }
  fun saveAddress(address: Address?) = putString("address", gson.toJson(address))
  fun getAddress(): Address? = getString("address", null)?.let { gson.fromJson(it, Address::class.java) }
  /**
   * A null city is ignored here, so the last saved city stays in place.
   */
  fun saveCity(city: City?) {
    city?.let { putString("city", gson.toJson(it)) }
  }
  fun savePushToken(token: String?) = putString("pushTokenNew", token)
  fun getPushToken(): String? = getString("pushTokenNew", null)

  /**
   * Falls back to a fresh City() when none is saved, so callers never get null.
   */
  fun getCity() = getString("city", null)?.let { gson.fromJson(it, City::class.java) } ?: City()
  fun getAddresses(): List<Address> {
    return getString("addresses", null)?.let { gson.fromJson(it, Array<Address>::class.java).toList() }
      ?: emptyList()
  }

  fun removeAddress(address: Address) {
    // Returns without writing anything when no address list has been saved yet.
    val mutableList = getString("addresses", null)?.let { gson.fromJson(it, Array<Address>::class.java).toMutableList() } ?: return
    val newList = mutableList.filterTo(mutableListOf()) { it.id != address.id }

    putString("addresses", gson.toJson(newList))
    // The current address is cleared only when there is no saved user and the last address was
    // removed; with a user present it stays even if the list becomes empty.
    if (getUser() == null && newList.isEmpty()) {
      saveAddress(null)
    }
  }

  fun addAddress(address: Address) {
    // Any entry with the same id is dropped first, so re-adding an address moves it to the front
    // instead of duplicating it.
    val mutableList = getString("addresses", null)?.let { gson.fromJson(it, Array<Address>::class.java) }
      ?.filterTo(mutableListOf()) { it.id != address.id } ?: mutableListOf()
    mutableList.add(0, address)
    // Only the first address in an empty list becomes the current address: adding A to [] gives
    // [A] and saves A, then adding B gives [B, A] and the current address stays A.
    if (mutableList.size == 1) saveAddress(address)
    putString("addresses", gson.toJson(mutableList))
  }

  fun getUser(): User? {
    val user = sharedPreferences.getString("user", null)
    return if (user != null) gson.fromJson(user, User::class.java) else null
  }

  fun saveUser(user: User?) {
    // The passed User object is changed in place: an email containing register.phone is blanked
    // before the user is serialized.
    if(user != null && !user.emailIsEmpty() && user.email.contains("register.phone") == true)
      user.email = ""
    putString("user", gson.toJson(user))
  }

  fun saveEntry(entryPoints: EntryPoints?): Boolean {
    return putString("entry", gson.toJson(entryPoints))
  }

  fun getEntry(): EntryPoints? =
    sharedPreferences.getString("entry", null)?.let {
      gson.fromJson(it, EntryPoints::class.java)
    }

  fun saveToken(token: String?): Boolean {
    return putString("token", token)
  }

  // Returns whether this is the first start and clears the flag
  val firstStart: Boolean
    get() {
      val r = getBoolean("first_start", true)
      putBoolean("first_start", false)
      return r
    }

  val token: String?
    get() = sharedPreferences.getString("token", null)

  val url: String?
    get() = sharedPreferences2.getString("url", null)

  fun saveUrl(url: String?): Boolean = sharedPreferences2.edit().putString("url", url).commit()

  /**
   * Base URL of the RetailRocket clients (recommendations and tracking events), null until one is
   * saved. Kept in the second file next to url, so clearAll leaves it too.
   */
  val retailRocketUrl: String?
    get() = sharedPreferences2.getString("retail_rocket_url", null)

  fun saveRetailRocketUrl(url: String?): Boolean =
    sharedPreferences2.edit().putString("retail_rocket_url", url).commit()

  /**
   * With no saved settings, every messaging and push flag below defaults to enabled; these
   * defaults are not written back.
   */
  fun getSettings(): Settings {
    return getString("settings", null)?.let { gson.fromJson(it, Settings::class.java) }
      ?: Settings().also {
        it.isBonusMessagingEnabled = true
        it.isEmailMessagingEnabled = true
        it.isFeedbackMessagingEnabled = true
        it.isGpsMessagingEnabled = true
        it.isInterviewMessagingEnabled = true
        it.isSmsMessagingEnabled = true

        it.isPushAccountChange = true
        it.isPushNews = true
        it.isPushOrderStatus = true
      }
  }

  fun saveSettings(settings: Settings?) = putString("settings", gson.toJson(settings))

  val yandexMapApiKey: String
    get() = getString("yandex_map_api_key", "YOUR_YANDEX_MAP_API_KEY") ?: "YOUR_YANDEX_MAP_API_KEY"

  fun saveYandexMapApiKey(yandexMapApiKey: String) = putString("yandex_map_api_key", yandexMapApiKey)

  /**
   * The banner's id alone is the key, and any stored value counts as viewed.
   */
  fun isBannerViewed(banner: Banner) = getString("${banner.id}", null) != null
  fun markBannerViewed(banner: Banner) = putString("${banner.id}", "true")

  fun wasBrightnessPermissionShown() = getBoolean("brightness_permission_show", false)
  /**
   * Writes the same flag that wasBrightnessPermissionShown reads, so after this call that check
   * returns true.
   */
  fun shouldShowBrightnessPermission() = putBoolean("brightness_permission_show", true)

  fun isNameAllowed(): Boolean {
    // False only while the counter is exactly 2: counts 0 and 1 give true, 2 gives false.
    return getInt("check_name", 0) != 2
  }

  fun incrementNameCounter() {
    putInt("check_name", getInt("check_name", 0) + 1)
  }

  fun isAddPetAllowed(): Boolean {
    return getInt("check_add_pet", 0) != 2
  }

  fun incrementAddPetCounter() {
    putInt("check_add_pet", getInt("check_add_pet", 0) + 1)
  }

  fun resetAddPetCounter() = putInt("check_add_pet", 0)

  fun isAddProtectionAllowed(): Boolean {
    return getInt("check_add_protection", 0) != 2
  }

  fun incrementAddProtectionCounter() {
    putInt("check_add_protection", getInt("check_add_protection", 0) + 1)
  }

  fun resetAddProtectionCounter() = putInt("check_add_protection", 0)

  fun isEmailAllowed(): Boolean {
    return getInt("check_email", 0) != 2
  }

  fun incrementEmailCounter() {
    putInt("check_email", getInt("check_email", 0) + 1)
  }

  fun getNewFeatureCounter(feature: Int): Int {
    // Each feature number has its own key, so feature 3 is counted under new_feature-3.
    return getInt("new_feature-$feature", 0)
  }

  fun incrementNewFeatureCounter(feature: Int) {
    val i = getInt("new_feature-$feature", 0)
    putInt("new_feature-$feature", i + 1)
  }

  fun isAppVersionStored(): Boolean {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)

    // longVersionCode exists only from API 28; older releases fall back to the int versionCode.
    val versionCode: Long = if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
      info.longVersionCode
    } else {
      info.versionCode.toLong()
    }

    val stringVersion = versionCode.toString()
    // The version code as a string, such as "42", is the key; the result is true until
    // saveAppVersion has stored false under that code.
    return getBoolean(stringVersion, true)
  }

  fun saveAppVersion() {
    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val versionCode: Long = if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
      pInfo.longVersionCode
    } else {
      pInfo.versionCode.toLong()
    }

    val stringVersion = versionCode.toString()
    // Marks the current version code so isAppVersionStored returns false for it from then on.
    putBoolean(stringVersion, false)
  }

  fun shouldShowTutorial(): Boolean = getString("tutorial", null) == null
  fun markTutorialShown(): Boolean = putString("tutorial", "true")

  fun decrementNotReadMessageCount() {
    val notReadMessageCount = getNotReadMessageCount()
    // Stops at zero: a count of 1 becomes 0, and a count of 0 stays 0.
    setNotReadMessageCount(if (notReadMessageCount > 0) notReadMessageCount - 1 else notReadMessageCount)
  }

  /**
   * Because every key in the main file is removed, firstStart reads true again afterwards and
   * shouldShowTutorial returns true.
   */
  fun clearAll(): Boolean = sharedPreferences.edit().clear().commit()
}
