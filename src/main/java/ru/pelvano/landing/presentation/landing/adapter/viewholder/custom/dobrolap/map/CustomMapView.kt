/*
 * Extends the MapKit map view to report touches to a MapTouchCallback while the map still handles
 * every event itself. A second finger landing calls onPointerDown, and a second finger lifting or
 * any single-pointer event calls onTouch.
 */
package ru.pelvano.landing.presentation.landing.adapter.viewholder.custom.dobrolap.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.yandex.mapkit.mapview.MapView
import maptouch.MapTouchCallback

class CustomMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MapView(
    context,
    attrs
) {

    /**
     * Must be assigned before the first touch arrives, since reading an unset lateinit throws.
     */
    lateinit var callback: MapTouchCallback

    // Reports second-pointer and single-pointer touches to the callback without intercepting the event.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // The raw action is compared, so only pointer index 1 matches, and a third finger
            // falls to the else branch.
            when (ev.action) {
                MotionEvent.ACTION_POINTER_2_DOWN -> {
                    callback.onPointerDown()
                }

                MotionEvent.ACTION_POINTER_2_UP -> {
                    callback.onTouch()
                }

                else -> {
                    if (ev.pointerCount == 1) {
                        callback.onTouch()
                    }
                }
            }
        }

        // Returning false never takes the gesture from the map.
        return false
    }
}
