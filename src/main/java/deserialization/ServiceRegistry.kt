/*
 * Finds every registered ExtensionProvider through ServiceLoader, using that interface's class
 * loader, once, when the object is first initialized.
 */
package deserialization

import Im.u_2
import conversion.ExtensionProvider
import java.util.ServiceLoader

object ServiceRegistry {
    @JvmField
    public val services: List<ExtensionProvider>

    init {
        val loader = ServiceLoader.load(
            ExtensionProvider::class.java,
            ExtensionProvider::class.java.classLoader
        )
        services = u_2.n2(loader)
    }
}
