/*
 * Dagger subcomponent that injects NoticeFragment with NoticeModule bindings; Factory2 creates one
 * for each fragment instance handed to it.
 */
package app.di;

import app.injection.NoticeFragment;
import app.injection.NoticeModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {NoticeModule.class})
public
interface NoticeFragmentSubcomponent extends AndroidInjector<NoticeFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<NoticeFragment> {}
}
