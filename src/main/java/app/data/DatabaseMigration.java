/*
 * A schema migration step between two versions. The version field picks one of three SQL
 * sequences, which are passed one statement at a time to the database handed to b.
 */
package app.data;

public final class DatabaseMigration extends R2.a_2 {
    public final int version;

    public DatabaseMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override // R2.a_2
    public final void b(a3.a_2 database) {
        switch (this.version) {
            case 1:
                // Copy, drop, rename: the events table is rebuilt with an autoincrement id and
                // camelCase columns, and the old _id, event_id, session_id and event_size values
                // are carried over. Because eventSize is NOT NULL, any old row with a null
                // event_size makes the INSERT fail.
                database.Z("CREATE TABLE events_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, type TEXT, eventId TEXT, time TEXT, data TEXT, sessionId TEXT, eventSize INTEGER NOT NULL);");
                database.Z("INSERT INTO events_new (id, type, eventId, time, data, sessionId, eventSize) SELECT _id, type, event_id, time, data, session_id, event_size FROM events");
                database.Z("DROP TABLE events");
                database.Z("ALTER TABLE events_new RENAME TO events");
                return;
            case 0:
                // Rebuilds preferences the same way, with _id as a non-null TEXT primary key.
                database.Z("CREATE TABLE preferences_new (_id TEXT PRIMARY KEY NOT NULL, value TEXT);");
                database.Z("INSERT INTO preferences_new (_id, value) SELECT _id, value FROM preferences");
                database.Z("DROP TABLE preferences");
                database.Z("ALTER TABLE preferences_new RENAME TO preferences");
                return;
            default:
                // Any version other than 0 or 1 lands here. Duplicates must go before the unique
                // index is built, or index creation fails. For each eventId only the row with the
                // lowest id is kept, and GROUP BY puts all null eventIds in one group, so only one
                // null row survives.
                database.Z("DELETE FROM events WHERE id NOT IN (SELECT MIN(id) FROM events GROUP BY eventId)");
                database.Z("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_eventId` ON `events` (`eventId`)");
                return;
        }
    }
}
