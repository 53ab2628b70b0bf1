/*
 * Pointer input handler whose invoke returns Unit.INSTANCE at once without reading the scope, so
 * attaching it never suspends and reacts to no pointer event.
 */
package app.pointer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

/**
 * Singleton no-op handler for pointer input events.
 */
public final class NoOpPointerHandler implements PointerInputEventHandler {
    public static final NoOpPointerHandler INSTANCE = new NoOpPointerHandler();

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
