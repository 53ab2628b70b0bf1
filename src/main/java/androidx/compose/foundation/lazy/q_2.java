/*
 * Defers one of three actions on a stored index and offset. Kinds 0 and 1 pass the pair, together
 * with a prefetch strategy, to LazyListStateKt.c or LazyGridStateKt.c. The constructor taking a
 * net.MemoryCache fixes kind 2, which writes the pair through the cache's writer and closes the
 * cache if that write throws IOException.
 */
package androidx.compose.foundation.lazy;

import app.common.Unit;

import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import java.io.IOException;

public final class q_2 implements kotlin.jvm.functions.Function0 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final int b;
    public final Object d;
    public final int c;

    public q_2(net.MemoryCache cache, int index, int offset) {
        this.a = 2;
        this.d = cache;
        this.b = index;
        this.c = offset;
    }

    public q_2(int index, int offset, int kind, Object strategy) {
        this.a = kind;
        this.b = index;
        this.c = offset;
        this.d = strategy;
    }

    @Override
    public final Object invoke() {
        switch(this.a) {
            case 0: {
                return LazyListStateKt.c(this.b, this.c, ((LazyListPrefetchStrategy)this.d));
            }
            case 1: {
                return LazyGridStateKt.c(this.b, this.c, ((LazyGridPrefetchStrategy)this.d));
            }
            default: {
                int index = this.b;
                int offset = this.c;
                ((net.MemoryCache)this.d).getClass();
                try {
                    ((net.MemoryCache)this.d).writer.write(index, offset, true);
                }
                catch(IOException exception) {
                    // The same PROTOCOL_ERROR code is passed twice to close() along with the
                    // exception, and Unit is still returned, so the failure does not reach the
                    // caller.
                    net.ErrorCode errorCode = net.ErrorCode.PROTOCOL_ERROR;
                    ((net.MemoryCache)this.d).close(errorCode, errorCode, exception);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
