/*
 * Runs the create, drop, open, pre-migrate and schema-check steps for four SQL schemas from one
 * class, with classId choosing the schema. Every override switches on classId. Values 0, 1 and 2
 * have their own cases, and every other value falls to the cacheItems branch. The database field
 * is cast in each branch to the concrete type that branch expects, so classId and the object given
 * to the constructor must agree. createAllTables and validateMigration describe the same tables
 * twice, once as SQL and once as expected column and index schemas, so an edit to one must be
 * mirrored in the other or validation reports a mismatch.
 */
package app.experiment;

import app.analytics2.GlobalTheme;
import app.analytics2.OpenDelegate;
import app.analytics2.ShowMoreUpdater;

import app.schema.ColumnSchema;
import app.schema.IndexSchema;
import app.schema.TableSchema;

import app.sqlite.SqlDatabase;

import com.google.android.gms.internal.measurement.D1_2;
import com.urbanairship.PreferenceDataDatabase_Impl;
import com.urbanairship.analytics.data.AnalyticsDatabase_Impl;
import com.urbanairship.cache.CacheDatabase_Impl;
import com.urbanairship.meteredusage.EventsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class DatabaseOpenDelegate extends OpenDelegate {
    // Selects which database schema this delegate handles.
    public final int classId;
    /**
     * Held as the base type and cast in each branch. If it does not match classId, a
     * ClassCastException is thrown the first time a casting branch runs.
     */
    public final ShowMoreUpdater database;

    /**
     * This is the only constructor that takes classId from the caller, and the only way to reach
     * case 0 or the default branch. Case 0 needs an EventsDatabase_Impl, 1 needs a
     * PreferenceDataDatabase_Impl, 2 needs an AnalyticsDatabase_Impl, and any other value needs a
     * CacheDatabase_Impl.
     */
    public DatabaseOpenDelegate(ShowMoreUpdater showMoreUpdater, int i) {
        super(1, 0);
        this.classId = i;
        this.database = showMoreUpdater;
    }

    /**
     * Fixes classId to 1, so every switch takes the preferences branch, whose casts match this
     * parameter type.
     */
    public DatabaseOpenDelegate(PreferenceDataDatabase_Impl preferenceDataDatabase_Impl) {
        super(2, 0);
        this.classId = 1;
        this.database = preferenceDataDatabase_Impl;
    }

    /**
     * Fixes classId to 2, so every switch takes the branch whose casts expect an
     * AnalyticsDatabase_Impl.
     */
    public DatabaseOpenDelegate(AnalyticsDatabase_Impl analyticsDatabase_Impl) {
        super(3, 0);
        this.classId = 2;
        this.database = analyticsDatabase_Impl;
    }

    /**
     * Each branch creates the schema's data table, then room_master_table, then writes its single
     * row with id 42 holding a schema-specific hash. IF NOT EXISTS on every CREATE lets a repeated
     * call on the same database pass without error. INSERT OR REPLACE overwrites the id 42 row
     * instead of failing on the duplicate key.
     */
    @Override // app.analytics2.OpenDelegate
    public final void createAllTables(SqlDatabase db) {
        switch (this.classId) {
            case 0:
                // eventId is the primary key, and validateMigration's case 0 marks it as the one
                // key column.
                db.execSql("CREATE TABLE IF NOT EXISTS `events` (`eventId` TEXT NOT NULL, `entityId` TEXT, `type` TEXT NOT NULL, `product` TEXT NOT NULL, `reportingContext` TEXT, `timestamp` INTEGER, `contactId` TEXT, PRIMARY KEY(`eventId`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c7865b562d10a8ebc664e33c4c6fd7d')");
                return;
            case 1:
                db.execSql("CREATE TABLE IF NOT EXISTS `preferences` (`_id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`_id`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1146f4c5ff2c986072906aee3af2535f')");
                return;
            case 2:
                // Only this branch creates an index. The unique index makes a second row with the
                // same non-null eventId fail to insert. validateMigration case 2 expects exactly
                // this index.
                db.execSql("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `eventId` TEXT, `time` TEXT, `data` TEXT, `sessionId` TEXT, `eventSize` INTEGER NOT NULL)");
                db.execSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_eventId` ON `events` (`eventId`)");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '207c96f5c0531578ea783ce59c607d01')");
                return;
            default:
                // All five columns are NOT NULL and key is the primary key; validateMigration's
                // default branch must stay in step with this.
                db.execSql("CREATE TABLE IF NOT EXISTS `cacheItems` (`key` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `expireOn` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d0df29a9d0211b114fdb421113136c9')");
                return;
        }
    }

    /**
     * Drops only the data table of the chosen schema and leaves room_master_table in place. SQLite
     * drops a table's indexes with it, so the index from case 2 goes too. The cast-and-getClass
     * lines have no effect beyond throwing when database is null or of the wrong type.
     */
    @Override // app.analytics2.OpenDelegate
    public final void dropAllTables(SqlDatabase db) {
        switch (this.classId) {
            case 0:
                db.execSql("DROP TABLE IF EXISTS `events`");
                ((EventsDatabase_Impl) this.database).getClass();
                return;
            case 1:
                db.execSql("DROP TABLE IF EXISTS `preferences`");
                ((PreferenceDataDatabase_Impl) this.database).getClass();
                return;
            case 2:
                db.execSql("DROP TABLE IF EXISTS `events`");
                ((AnalyticsDatabase_Impl) this.database).getClass();
                return;
            default:
                db.execSql("DROP TABLE IF EXISTS `cacheItems`");
                ((CacheDatabase_Impl) this.database).getClass();
                return;
        }
    }

    /**
     * No branch touches a database. Each only casts and calls getClass, which throws on a null or
     * mistyped database field.
     */
    @Override // app.analytics2.OpenDelegate
    public final void onPostMigrate() {
        switch (this.classId) {
            case 0:
                ((EventsDatabase_Impl) this.database).getClass();
                return;
            case 1:
                ((PreferenceDataDatabase_Impl) this.database).getClass();
                return;
            case 2:
                ((AnalyticsDatabase_Impl) this.database).getClass();
                return;
            default:
                ((CacheDatabase_Impl) this.database).getClass();
                return;
        }
    }

    /**
     * Hands the opened connection to the matching database object's onOpened, after the same cast
     * and null check.
     */
    @Override // app.analytics2.OpenDelegate
    public final void onOpen(SqlDatabase db) {
        switch (this.classId) {
            case 0:
                EventsDatabase_Impl eventsDatabase_Impl = (EventsDatabase_Impl) this.database;
                eventsDatabase_Impl.getClass();
                eventsDatabase_Impl.onOpened(db);
                return;
            case 1:
                PreferenceDataDatabase_Impl preferenceDataDatabase_Impl = (PreferenceDataDatabase_Impl) this.database;
                preferenceDataDatabase_Impl.getClass();
                preferenceDataDatabase_Impl.onOpened(db);
                return;
            case 2:
                AnalyticsDatabase_Impl analyticsDatabase_Impl = (AnalyticsDatabase_Impl) this.database;
                analyticsDatabase_Impl.getClass();
                analyticsDatabase_Impl.onOpened(db);
                return;
            default:
                CacheDatabase_Impl cacheDatabase_Impl = (CacheDatabase_Impl) this.database;
                cacheDatabase_Impl.getClass();
                cacheDatabase_Impl.onOpened(db);
                return;
        }
    }

    /**
     * All four branches make the same D1_2.k(db) call, so classId has no effect here.
     */
    @Override // app.analytics2.OpenDelegate
    public final void onPreMigrate(SqlDatabase db) {
        switch (this.classId) {
            case 0:
                D1_2.k(db);
                return;
            case 1:
                D1_2.k(db);
                return;
            case 2:
                D1_2.k(db);
                return;
            default:
                D1_2.k(db);
                return;
        }
    }

    /**
     * Builds the schema the code expects for the chosen table, reads the actual one with
     * TableSchema.read, and compares them with equals. A match returns GlobalTheme(null, 1, true).
     * A mismatch returns false with a message printing both schemas. For example, an events table
     * missing contactId shows seven expected columns against six found.
     */
    @Override // app.analytics2.OpenDelegate
    public final GlobalTheme validateMigration(SqlDatabase db) {
        switch (this.classId) {
            case 0:
                HashMap hashMap = new HashMap(7);
                // In every ColumnSchema the first argument is 1 only for the column its CREATE
                // statement declares PRIMARY KEY. The boolean is true exactly for NOT NULL
                // columns, so nullable entityId gets false.
                hashMap.put("eventId", new ColumnSchema(1, 1, "eventId", "TEXT", null, true));
                hashMap.put("entityId", new ColumnSchema(0, 1, "entityId", "TEXT", null, false));
                hashMap.put("type", new ColumnSchema(0, 1, "type", "TEXT", null, true));
                hashMap.put("product", new ColumnSchema(0, 1, "product", "TEXT", null, true));
                hashMap.put("reportingContext", new ColumnSchema(0, 1, "reportingContext", "TEXT", null, false));
                hashMap.put("timestamp", new ColumnSchema(0, 1, "timestamp", "INTEGER", null, false));
                hashMap.put("contactId", new ColumnSchema(0, 1, "contactId", "TEXT", null, false));
                // The fourth set holds indexes, as case 2 shows. It stays empty here because case
                // 0 creates no index, and the third set is empty as well.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableSchema expected = new TableSchema("events", hashMap, hashSet, hashSet2);
                TableSchema found = TableSchema.read(db, "events");
                if (expected.equals(found)) {
                    return new GlobalTheme(null, 1, true);
                }
                return new GlobalTheme("events(com.urbanairship.meteredusage.MeteredUsageEventEntity).\n Expected:\n" + expected + "\n Found:\n" + found, 1, false);
            case 1:
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("_id", new ColumnSchema(1, 1, "_id", "TEXT", null, true));
                hashMap2.put("value", new ColumnSchema(0, 1, "value", "TEXT", null, false));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableSchema expected2 = new TableSchema("preferences", hashMap2, hashSet3, hashSet4);
                TableSchema found2 = TableSchema.read(db, "preferences");
                if (expected2.equals(found2)) {
                    return new GlobalTheme(null, 1, true);
                }
                return new GlobalTheme("preferences(com.urbanairship.PreferenceData).\n Expected:\n" + expected2 + "\n Found:\n" + found2, 1, false);
            case 2:
                HashMap hashMap3 = new HashMap(7);
                // id is the only key column. It and eventSize are the only columns flagged
                // not-null, matching the NOT NULL markers in the CREATE for case 2.
                hashMap3.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
                hashMap3.put("type", new ColumnSchema(0, 1, "type", "TEXT", null, false));
                hashMap3.put("eventId", new ColumnSchema(0, 1, "eventId", "TEXT", null, false));
                hashMap3.put("time", new ColumnSchema(0, 1, "time", "TEXT", null, false));
                hashMap3.put("data", new ColumnSchema(0, 1, "data", "TEXT", null, false));
                hashMap3.put("sessionId", new ColumnSchema(0, 1, "sessionId", "TEXT", null, false));
                hashMap3.put("eventSize", new ColumnSchema(0, 1, "eventSize", "INTEGER", null, true));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(1);
                // Must match the CREATE UNIQUE INDEX in createAllTables: same name, unique, a
                // single column eventId, in ascending order.
                hashSet6.add(new IndexSchema("index_events_eventId", true, Arrays.asList("eventId"), Arrays.asList("ASC")));
                TableSchema expected3 = new TableSchema("events", hashMap3, hashSet5, hashSet6);
                TableSchema found3 = TableSchema.read(db, "events");
                if (expected3.equals(found3)) {
                    return new GlobalTheme(null, 1, true);
                }
                return new GlobalTheme("events(com.urbanairship.analytics.data.EventEntity).\n Expected:\n" + expected3 + "\n Found:\n" + found3, 1, false);
            default:
                // Every column here is not-null and key is the only key column, mirroring the
                // cacheItems CREATE statement.
                HashMap hashMap4 = new HashMap(5);
                hashMap4.put("key", new ColumnSchema(1, 1, "key", "TEXT", null, true));
                hashMap4.put("appVersion", new ColumnSchema(0, 1, "appVersion", "TEXT", null, true));
                hashMap4.put("sdkVersion", new ColumnSchema(0, 1, "sdkVersion", "TEXT", null, true));
                hashMap4.put("expireOn", new ColumnSchema(0, 1, "expireOn", "INTEGER", null, true));
                hashMap4.put("data", new ColumnSchema(0, 1, "data", "TEXT", null, true));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableSchema expected4 = new TableSchema("cacheItems", hashMap4, hashSet7, hashSet8);
                TableSchema found4 = TableSchema.read(db, "cacheItems");
                if (expected4.equals(found4)) {
                    return new GlobalTheme(null, 1, true);
                }
                return new GlobalTheme("cacheItems(com.urbanairship.cache.CacheEntity).\n Expected:\n" + expected4 + "\n Found:\n" + found4, 1, false);
        }
    }
}
