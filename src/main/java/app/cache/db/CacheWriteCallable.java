/*
 * Runs one write on the cache database. It acquires a statement from the dispatcher's secondary
 * object, binds name, value and time to parameters 1 to 3, then executes it inside a transaction
 * on the dispatcher's primary database. The outer finally hands the statement back through get
 * whether execution succeeds or throws.
 */
package app.cache.db;

import app.common.Unit;
import app.experiment.DeleteQuery;
import room.TransactionalDatabase;
import sqlite.SharedStatement;

import com.urbanairship.cache.CacheDatabase_Impl;

import java.util.concurrent.Callable;

public final class CacheWriteCallable implements Callable {
    public final ConsentDispatcher dispatcher;
    public final String name;
    public final String value;
    public final long time;

    public CacheWriteCallable(ConsentDispatcher dispatcher, String name, String value, long time) {
        this.dispatcher = dispatcher;
        this.name = name;
        this.value = value;
        this.time = time;
    }

    @Override
    public final Object call() {
        ConsentDispatcher dispatcher = this.dispatcher;
        TransactionalDatabase transactionalDatabase = (CacheDatabase_Impl) dispatcher.primary;
        SharedStatement sharedSQLiteStatement = ((DeleteQuery) dispatcher.secondary).acquire();
        sharedSQLiteStatement.bindString(1, this.name);
        sharedSQLiteStatement.bindString(2, this.value);
        sharedSQLiteStatement.bindLong(3, this.time);
        try {
            transactionalDatabase.beginTransaction();
            try {
                sharedSQLiteStatement.execute();
                // Marks success only after execute returns, so a throwing execute reaches
                // endTransaction without that mark.
                transactionalDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                transactionalDatabase.endTransaction();
            }
        } finally {
            ((DeleteQuery) dispatcher.secondary).get(sharedSQLiteStatement);
        }
    }
}
