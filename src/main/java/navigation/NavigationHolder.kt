/*
 * Creates one Cicerone on construction and exposes its navigator holder and router, which
 * therefore share that instance.
 */
package navigation

import javax.inject.Inject
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

class NavigationHolder @Inject constructor(){

    private val cicerone = Cicerone.create()

    fun getNavigatorHolder(): NavigatorHolder{
        return cicerone.navigatorHolder
    }

    fun getRouter():Router{
        return cicerone.router
    }
}
