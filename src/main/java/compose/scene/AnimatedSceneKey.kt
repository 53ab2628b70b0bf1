/*
 * Identity for a scene made of its runtime class and its key; two instances are equal, and hash
 * alike, only when both match, so scenes of different classes sharing a key stay distinct.
 */
package compose.scene

import compose.NavSharedScope

class AnimatedSceneKey(scene: NavSharedScope) {
    val clazz = scene::class
    val key = scene.key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimatedSceneKey) return false
        if (clazz != other.clazz) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String = "AnimatedSceneKey(clazz=$clazz, key=$key)"
}
