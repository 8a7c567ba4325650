package app.catalog3

import app.ui.common.CartManager
import com.zaldanix.lapy.tools.RemoteConfigFlags
import javax.inject.Inject

class ProductListAdapter(remoteConfigTool: RemoteConfigFlags, cartTool: CartManager) : CatalogAdapter(remoteConfigTool, cartTool) {
       /**
        * Injected factory, so each create() gives a new adapter sharing the same config and cart.
        */
       class ProductListAdapterFactory @Inject constructor(private val remoteConfigTool: RemoteConfigFlags,private val cartTool: CartManager) {
        fun create() = ProductListAdapter(remoteConfigTool,cartTool)
    }


}
