/*
 * Immutable holder exposing one CoroutineScope through its final value field.
 */
package values;

import app.scope.CoroutineScope;

public final class ValueHolder {
    public final CoroutineScope value;

    public ValueHolder(CoroutineScope coroutineScope) {
        this.value = coroutineScope;
    }
}
