/*
 * Maps a state through a function into another StateTransform; LoadingState returns itself.
 */
package preview;

import kotlin.jvm.functions.Function1;

public interface StateTransform {
    StateTransform transform(Function1 function1);
}
