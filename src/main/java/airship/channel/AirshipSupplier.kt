/*
 * Builds a new ChannelFlow or ChannelSource from UAirship.f() each time a supplier is invoked,
 * with the id choosing which; callers invoke the companion's six arity-0 suppliers as plain () ->
 * Any functions.
 */
package airship.channel

import airship.source.ChannelFlow
import airship.source.ChannelSource
import com.urbanairship.UAirship
import kotlin.jvm.internal.Lambda

/**
 * Creates a new Airship-backed object on each call; [id] selects which one.
 */
class AirshipSupplier(
    arity: Int,
    @JvmField val id: Int,
) : Lambda<Any>(arity), () -> Any {
    override operator fun invoke(): Any {
        // Ids 3, 4 and 5 build the same objects as 0, 1 and 2, and any id outside 0 to 4 takes the
        // else branch.
        when (this.id) {
            0 -> return ChannelFlow(UAirship.f().h)
            1 -> return ChannelSource(UAirship.f().h, 0)
            2 -> return ChannelSource(UAirship.f().p, 1)
            3 -> return ChannelFlow(UAirship.f().h)
            4 -> return ChannelSource(UAirship.f().h, 0)
            else -> return ChannelSource(UAirship.f().p, 1)
        }
    }

    companion object {
        @JvmField val CHANNEL_FLOW = AirshipSupplier(0, 0)
        @JvmField val CHANNEL_SOURCE = AirshipSupplier(0, 1)
        @JvmField val REGISTRY_SOURCE = AirshipSupplier(0, 2)
        @JvmField val CHANNEL_FLOW_ALT = AirshipSupplier(0, 3)
        @JvmField val CHANNEL_SOURCE_ALT = AirshipSupplier(0, 4)
        @JvmField val REGISTRY_SOURCE_ALT = AirshipSupplier(0, 5)
    }
}
