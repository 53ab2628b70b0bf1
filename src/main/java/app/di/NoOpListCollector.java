/*
 * Shared flow collector that casts each emitted value to List, discards it and returns Unit. A
 * non-list value throws ClassCastException.
 */
package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class NoOpListCollector implements FlowCollector {
    public static final NoOpListCollector instance = new NoOpListCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        return Unit.INSTANCE;
    }
}
