/*
 * invoke returns the shared EmptyList.INSTANCE every time. First it reads ENTRIES, which runs
 * AccountCreatedCollector's static initialization if that has not happened yet.
 */
package typing.flags;

import collections.EmptyList;
import functions.NodeFactory;

import java.util.Set;

public final class EmptySetSupplier implements NodeFactory {
    public static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

    @Override
    public final Object invoke() {
        Set set = AccountCreatedCollector.ENTRIES;
        return EmptyList.INSTANCE;
    }
}
