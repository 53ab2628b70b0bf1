/*
 * Provides one shared resolver built with kind RESOLVE and no config. Other kinds or configs go
 * through the public constructor.
 */
package app.resolve;

import app.config.ResolverConfig;

public final class DefaultResolver extends ResolverBase {
    public static final DefaultResolver DEFAULT = new DefaultResolver(ResolveKind.RESOLVE, null);

    public DefaultResolver(ResolveKind kind, ResolverConfig config) {
        super(kind, config);
    }
}
