/*
 * Builds a list of scope contents from a ComposableSection's descriptor, depending on mode. Mode 0
 * always returns two entries, primary first and then secondary. Any other mode returns the
 * optional entry through singletonOrEmptyList when the section is enabled, and an empty list
 * otherwise.
 */
package app.scope;

import app.cache.ValueUtils;

import factories.ScopeFactory;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import model.PlanSurfaceContent;

public final class SourceSupplier implements Function0 {
    public final int mode;
    public final ComposableSection source;

    public SourceSupplier(ComposableSection composableSection, int mode) {
        this.mode = mode;
        this.source = composableSection;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                PlanSurfaceContent[] contents = new PlanSurfaceContent[2];
                contents[0] = ScopeFactory.createPrimary(this.source.descriptor);
                contents[1] = ScopeFactory.createSecondary(this.source.descriptor);
                return ValueUtils.listOf(contents);
            }
            default: {
                // When the section is disabled, createOptional is never called and the result is
                // always empty.
                if (this.source.enabled) {
                    return ValueUtils.singletonOrEmptyList(ScopeFactory.createOptional(this.source.descriptor));
                }
                return EmptyList.INSTANCE;
            }
        }
    }
}
