/*
 * Returns the shared PlaybackProgress instance as the KSerializer on every call.
 */
package app.sessions;

import kotlinx.serialization.KSerializer;

public final class SessionConfigsCompanion {
    public final KSerializer serializer() {
        return PlaybackProgress.INSTANCE;
    }
}
