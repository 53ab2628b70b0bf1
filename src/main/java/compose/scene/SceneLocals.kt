/*
 * Holds a composition local whose default throws, so reading it requires an enclosing provider.
 */
package compose.scene

import androidx.compose.runtime.compositionLocalOf

object SceneLocals {
    val animatedSceneLocal =
        compositionLocalOf<Any> { error("TransitionLocals are not provided") }
}
