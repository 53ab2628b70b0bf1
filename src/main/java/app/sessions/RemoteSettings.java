/*
 * Suspending fetch plus nullable boxed getters for the enabled flag and sample rate.
 */
package app.sessions;

import kotlin.coroutines.Continuation;

public interface RemoteSettings {
    Object fetch(Continuation continuation);

    Boolean getEnabled();

    to.b_2 getSampler();

    Double getSampleRate();
}
