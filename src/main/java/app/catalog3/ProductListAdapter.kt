/*
 * Adds nothing to CatalogAdapter; its injected factory holds the dependencies, and each create()
 * call returns a new adapter, as resetAdapter needs.
 */
package app.catalog3

import app.ui.common.CartTool
import com.zaldanix.lapy.tools.RemoteConfigFlags
import javax.inject.Inject

class ProductListAdapter(remoteConfigTool: RemoteConfigFlags, cartTool: CartTool) : CatalogAdapter(remoteConfigTool, cartTool) {
       class ProductListAdapterFactory @Inject constructor(private val remoteConfigTool: RemoteConfigFlags,private val cartTool: CartTool) {
        fun create() = ProductListAdapter(remoteConfigTool,cartTool)
    }


}
