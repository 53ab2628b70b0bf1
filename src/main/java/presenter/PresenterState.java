/*
 * Combines the given ShowMoreUpdater with a new StoreFactory and a new HomepageQuery, both built
 * from fixed arguments, once for each instance.
 */
package presenter;

import app.analytics2.ShowMoreUpdater;

import app.graphql.HomepageQuery;

import store.StoreFactory;

public final class PresenterState {
    public final StoreFactory store;
    public final HomepageQuery dispatcher;
    public final ShowMoreUpdater repository;

    public PresenterState(ShowMoreUpdater showMoreUpdater) {
        this.repository = showMoreUpdater;
        this.store = new StoreFactory(6);
        this.dispatcher = new HomepageQuery(29);
    }
}
