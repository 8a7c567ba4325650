/*
 * Abstract presenter for info pages, holding the state the fragment fills from arguments. scrollY
 * keeps the WebView's offset between stop and reload.
 */
package app.info

import com.zaldanix.lapy.models.FullInfo

abstract class InfoPresenter {

	abstract fun attachView(view: InfoView)
	abstract fun detachView()

	abstract fun openLink(url: String)

	// свойство, описывающее информационную страницу
	lateinit var type: String

	var info: FullInfo? = null

	var id: String? = null

	var scrollY: Int? = null
}
