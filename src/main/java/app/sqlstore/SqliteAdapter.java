/*
 * DataManager subclass that passes mode and flag to its parent and makes each copy as a new
 * SqliteStoreImpl.
 */
package app.sqlstore;

import app.consent2.DataManager;

public final class SqliteAdapter extends DataManager {
    public SqliteAdapter(int mode, boolean flag) {
        super(mode, flag);
    }

    @Override
    public final DataManager createCopy() {
        return new SqliteStoreImpl();
    }
}
