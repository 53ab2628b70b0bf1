package app.internal

import java.util.concurrent.atomic.AtomicBoolean

suspend fun PreferencesTransform(
    contentUpdateLambda: ContentUpdateLambda,
    block: suspend (ContentUpdateLambda) -> Any?
): ContentUpdateLambda {
    // The block must return a ContentUpdateLambda. Any other result fails this cast.
    val updated = block.invoke(contentUpdateLambda) as ContentUpdateLambda
    // Flag the transformed result once the block has run.
    (updated.frozenState.flag as AtomicBoolean).set(true)
    return updated
}
