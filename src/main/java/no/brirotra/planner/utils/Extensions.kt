/*
 * Small helpers used across the app: view visibility and keyboard control, navigation that skips
 * repeated or redundant moves, and dp-to-pixel conversion. Others open system settings pages, size
 * rounded dialogs, and turn drawables and locations into Google Maps types. Two extensions have a
 * top-level twin under a @JvmName, so Java code can call them as plain static functions.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * GONE takes the view out of layout, whereas setInvisible keeps its space.
 */
fun View.setVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Navigates to [actionOrDestId] only while [currentDestId] is the current destination, so a second
 * tap during a transition does not navigate twice.
 */
fun NavController.safeNavigate(@IdRes currentDestId: Int, @IdRes actionOrDestId: Int, args: Bundle? = null) {
    // A null current destination never matches, so nothing is navigated then.
    if (currentDestination?.id == currentDestId) {
        navigate(actionOrDestId, args)
    }
}

/**
 * Follows [actionId] unless [destId] is already the current destination.
 */
fun safeNavigate(navController: NavController, @IdRes actionId: Int, @IdRes destId: Int) {
    // The opposite check to the extension above: it navigates from anywhere except the target, and
    // a null current destination always navigates.
    if (navController.currentDestination?.id != destId) {
        navController.navigate(actionId)
    }
}

/**
 * For example, 8 dp on a display with density 2.0 gives 16 px.
 */
fun Float.dpToPx(resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)

@JvmName("dpToPxOf")
fun dpToPx(dp: Float, resources: Resources): Float = dp.dpToPx(resources)

fun orientationIsPortrait(resources: Resources): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.openAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

@JvmName("openAppSettingsOf")
fun openAppSettings(context: Context) = context.openAppSettings()

fun Context.openPhoneSettings() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * True only when touch exploration is on. A missing service gives false.
 */
fun Context.isAccessibilityEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)?.isTouchExplorationEnabled == true

/**
 * An absent key, or one that maps to null, gives the default.
 */
fun Map<String, Boolean>.getPermissionOrDefault(permission: String, default: Boolean): Boolean =
    this[permission] ?: default

fun makeToast(fragment: Fragment, text: String, duration: Int) {
    Toast.makeText(fragment.requireContext(), text, duration).show()
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focus is requested before asking the input method to show.
 */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Title-cases only a lowercase first character, in the default locale. An empty string stays
 * empty.
 */
fun String.capitalize(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/**
 * Lets the dialog's own rounded background show, at [widthFraction] of the screen width.
 */
fun DialogFragment.configureRoundedDialog(widthFraction: Double) {
    // When there is no dialog window yet, nothing changes.
    val window = dialog?.window ?: return
    window.setBackgroundDrawableResource(android.R.color.transparent)
    // For example, a fraction of 0.9 on a 1080 px wide screen gives 972 px, and the height wraps
    // the content.
    window.setLayout((resources.displayMetrics.widthPixels * widthFraction).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Draws a vector (or any) drawable at its intrinsic size into a bitmap for a map marker icon.
 */
fun bitmapDescriptorFromVector(@DrawableRes vectorResId: Int, context: Context): BitmapDescriptor {
    // The !! throws when no drawable is found for the id.
    val drawable = ContextCompat.getDrawable(context, vectorResId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // The bitmap matches the bounds set above, so the drawable fills it exactly.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Keeps only latitude and longitude; other Location fields are dropped.
 */
fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The Google logo the Maps SDK lays over the map (tagged "GoogleWatermark"), or null. */
fun getGoogleWaterMark(fragment: Fragment): View? = fragment.view?.findViewWithTag("GoogleWatermark")

/** The compass the Maps SDK lays over the map (tagged "GoogleMapCompass"), or null. */
fun getGoogleCompass(fragment: Fragment): View? = fragment.view?.findViewWithTag("GoogleMapCompass")
