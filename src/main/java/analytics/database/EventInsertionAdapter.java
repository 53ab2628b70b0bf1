/*
 * Writes one EventEntity into the events table as a Room insert adapter. createQuery gives the
 * statement with seven placeholders, and bind fills them in the same column order. A null data or
 * sessionId is bound as SQL NULL instead of text.
 */
package analytics.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.urbanairship.analytics.data.AnalyticsDatabase_Impl;

import json.CaptionEffect;

public final class EventInsertionAdapter extends EntityInsertionAdapter {
    public final ContentUpdateLambda database;

    public EventInsertionAdapter(ContentUpdateLambda converters, AnalyticsDatabase_Impl database) {
        super(database);
        // The field named database holds the first argument, and the Room database goes only to
        // the superclass.
        this.database = converters;
    }

    @Override
    public final String createQuery() {
        // On a constraint conflict, INSERT OR REPLACE deletes the clashing row and inserts this
        // one instead of failing.
        return "INSERT OR REPLACE INTO `events` (`id`,`type`,`eventId`,`time`,`data`,`sessionId`,`eventSize`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        String dataString;
        EventEntity eventEntity = (EventEntity) entity;
        // 0 lets the database assign the id through nullif(?, 0)
        statement.bindLong(1, 0);
        // Unlike data and sessionId, these three strings are bound without a null branch.
        statement.bindString(2, eventEntity.type);
        statement.bindString(3, eventEntity.eventId);
        statement.bindString(4, eventEntity.time);
        Object converters = this.database.converters;
        CaptionEffect jsonData = eventEntity.data;
        if (jsonData == null) {
            dataString = null;
        } else {
            dataString = jsonData.toString();
        }
        if (dataString == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, dataString);
        }
        String sessionId = eventEntity.sessionId;
        if (sessionId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, sessionId);
        }
        statement.bindLong(7, eventEntity.eventSize);
    }

}
