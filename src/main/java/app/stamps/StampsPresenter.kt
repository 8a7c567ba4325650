/*
 * Contract the stamps fragment uses to attach itself and detach on stop.
 */
package app.stamps

import app.mvp.GoodsPresenter

interface StampsPresenter : GoodsPresenter<StampsView> {

    fun attachView(view: StampsView)

    fun onStop()
}
