/*
 * View contract adding stamp display to the shared goods view callbacks.
 */
package app.stamps

import app.mvp.GoodsView
import com.zaldanix.lapy.models.Stamp

interface StampsView : GoodsView {

    fun showStamp(stamp: Stamp?)

}
