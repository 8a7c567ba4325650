/*
 * Supplies RemoteConfigFlags through one shared factory object that holds no state.
 */
package app.ui.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import com.zaldanix.lapy.tools.RemoteConfigFlags;

@DaggerGenerated
public final class HelperFactory implements Factory<RemoteConfigFlags> {

    @Override
    public RemoteConfigFlags get() {
        return newInstance();
    }

    public static HelperFactory create() {
        // The holder class is initialized on first use, so the shared factory is created lazily
        // and only once. get() still builds a new RemoteConfigFlags on every call.
        return Holder.INSTANCE;
    }

    public static RemoteConfigFlags newInstance() {
        return new RemoteConfigFlags();
    }

    private static final class Holder {
        private static final HelperFactory INSTANCE = new HelperFactory();
    }
}
