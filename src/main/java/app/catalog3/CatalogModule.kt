package app.catalog3

import dagger.Module
import dagger.android.AndroidInjectionModule

/**
 * Only pulls in AndroidInjectionModule; it declares no bindings itself.
 */
@Module(includes = [AndroidInjectionModule::class])
abstract class CatalogModule {


}
