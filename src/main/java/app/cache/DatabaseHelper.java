/*
 * Opens a SQLite database at schema version 2 and hands schema creation, upgrade and downgrade to
 * a DataManager. SQLiteOpenHelper decides which hook runs by comparing the version stored in the
 * file with 2.
 */
package app.cache;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.consent2.DataManager;

import com.urbanairship.UALog;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public final DataManager migrations;

    public DatabaseHelper(DataManager dataManager, Application application, String name) {
        // A file stored at version 1 triggers onUpgrade(1, 2), a higher stored version triggers
        // onDowngrade, and a null cursor factory uses the default.
        super(application, name, null, 2);
        this.migrations = dataManager;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onConfigure(SQLiteDatabase sQLiteDatabase) {
        super.onConfigure(sQLiteDatabase);
        // Calling getClass on migrations only throws if it is null; nothing else is configured.
        this.migrations.getClass();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        this.migrations.onCreateSchema(sQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        UALog.d("Downgrading database %s from version %s to %s", sQLiteDatabase, Integer.valueOf(oldVersion), Integer.valueOf(newVersion));
        this.migrations.onOpenSchema(sQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onOpen(SQLiteDatabase sQLiteDatabase) {
        super.onOpen(sQLiteDatabase);
        // As in onConfigure, this only checks that migrations is not null.
        this.migrations.getClass();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        UALog.d("Upgrading database %s from version %s to %s", sQLiteDatabase, Integer.valueOf(oldVersion), Integer.valueOf(newVersion));
        // Only the old version reaches DataManager, which is expected to step the schema up to the
        // current version.
        this.migrations.onUpgradeSchema(oldVersion, sQLiteDatabase);
    }
}
