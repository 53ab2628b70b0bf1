/*
 * Pairs two optional AppSdk values in an immutable holder compared by content. equals checks both
 * with ==, and hashCode maps a null to 0 before the 31-multiplier combination, so equal pairs hash
 * alike.
 */
package nielsen

import com.nielsen.app.sdk.AppSdk

/**
 * Instance wrapper to store nielsen sdk instances.
 */
class NielsenInstance(val static: AppSdk?, val dcrVideo: AppSdk?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NielsenInstance) return false
        if (static != other.static) return false
        if (dcrVideo != other.dcrVideo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = static?.hashCode() ?: 0
        result = 31 * result + (dcrVideo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NielsenInstance(static=$static, dcrVideo=$dcrVideo)"
    }
}
