/*
 * Keeps one Cicerone per container tag, created on the first request and reused after that, so
 * each container has its own router.
 */
package navigation

import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Singleton
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

@Singleton
class RouterHolder @Inject constructor() {

    private val routers = LinkedHashMap<String, Cicerone<Router>>()

    fun getOrCreateCicerone(containerTag: String): Cicerone<Router> {
        if (routers.containsKey(containerTag).not()) {
            routers[containerTag] = Cicerone.create()
        }
        routers[containerTag]?.router?.apply {

        }
        // This cannot be null, because the entry was added above when it was missing.
        return routers[containerTag]!!
    }

}
