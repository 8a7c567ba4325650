/*
 * Contract the goods list fragment uses to pass ids, title name and list state, and to attach and
 * stop.
 */
package app.goods

import android.os.Parcelable
import app.mvp.GoodsPresenter

interface GoodsListPresenter : GoodsPresenter<GoodsListView> {
    fun attachView(view: GoodsListView)
    fun setIds(intArrayExtra: List<Long>?)
    fun setSavedState(state: Parcelable?)
    fun getSavedState(): Parcelable?
    fun setFlavourName(string: String?)
    fun onStop()
}
