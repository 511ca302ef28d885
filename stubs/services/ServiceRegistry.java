// Stand-in for an ads SDK internal, under a readable name: the SDK's shared services, its settings
// and window utilities.
package services;

import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.ads.internal.util.h_2;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final Provider<g_2> settingsProvider = new Provider<>(new g_2());
    public final h_2 utilities = new h_2();

    public static final class Provider<T> {
        private final T value;

        public Provider(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
