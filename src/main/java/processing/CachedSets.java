/*
 * Each instance builds a set of names from two shared entry sources and starts with an empty
 * entries list.
 */
package processing;

import lists.ListUtils;
import collect.CollectionUtils;

import java.util.ArrayList;
import java.util.Set;

public final class CachedSets {
    public final Set names = ListUtils.toSet(CollectionUtils.combine(CreateAccountViewModel.baseEntries, (Iterable) AmaUiState.extraEntries));
    public final ArrayList entries = new ArrayList<>();
}
