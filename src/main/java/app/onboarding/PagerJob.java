/*
 * A no-argument task whose meaning depends on kind, with the two Object fields cast differently
 * per kind. Kind 0 launches a PageScrollCoroutine in the CoroutineScope held in $serverName, for
 * the pager in $this_run and the page number in $elementsCount. Kind 1 builds one string-kind
 * Descriptor per element name. Any other kind resets stream $elementsCount on the MemoryCache
 * writer with the stored ErrorCode.
 */
package app.onboarding;

import androidx.compose.foundation.pager.PagerState;

import cache.ErrorCode;
import cache.MemoryCache;

import app.common.Unit;

import descriptors.Descriptor;
import descriptors.PrimitiveKind;

import elements.ElementInfo;

import kotlin.jvm.functions.Function0;

import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;
import scopes.CoroutineScopes;

import serialization.DescriptorFactory;

public final class PagerJob implements Function0 {
    public final int kind;
    public final int $elementsCount;
    public final Object $this_run;
    public final Object $serverName;

    public PagerJob(Object serverName, int elementsCount, Object thisRun, int kind) {
        this.kind = kind;
        this.$serverName = serverName;
        this.$elementsCount = elementsCount;
        this.$this_run = thisRun;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PagerState pagerState = (PagerState) this.$this_run;
                int page = this.$elementsCount;
                // The scroll runs in the launched coroutine, so invoke returns before the pager
                // reaches the page.
                PageScrollCoroutine pageScrollCoroutine = new PageScrollCoroutine(page, pagerState);
                CoroutineScopes.launch((CoroutineScope) this.$serverName, null, null, pageScrollCoroutine, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int count = this.$elementsCount;
                Descriptor[] descriptors = new Descriptor[count];
                // Each name is the prefix, then '.', then the element name. For example, prefix
                // "a" with names x and y gives a.x and a.y. elementNames must hold at least count
                // entries, or the array access throws.
                for (int i = 0; i < count; i++) {
                    descriptors[i] = DescriptorFactory.create(((String) this.$serverName) + '.' + ((ElementInfo) this.$this_run).elementNames[i], PrimitiveKind.STRING, new Descriptor[0]);
                }
                return descriptors;
            }
            default: {
                MemoryCache memoryCache = (MemoryCache) this.$serverName;
                int id = this.$elementsCount;
                ErrorCode errorCode = (ErrorCode) this.$this_run;
                try {
                    memoryCache.writer.reset(id, errorCode);
                } catch (IOException e) {
                    ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                    memoryCache.abort(protocolError, protocolError, e);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind at 1, so the string is the name prefix and elementInfo supplies the element
     * names.
     */
    public PagerJob(int elementsCount, String serverName, ElementInfo elementInfo) {
        this.kind = 1;
        this.$elementsCount = elementsCount;
        this.$serverName = serverName;
        this.$this_run = elementInfo;
    }
}
