/*
 * Dagger subcomponent for MapFragment that installs no modules, so only bindings inherited from
 * its parent reach it.
 */
package app.di;

import location.MapFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public
interface MapFragmentSubcomponent extends AndroidInjector<MapFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<MapFragment> {}
}
