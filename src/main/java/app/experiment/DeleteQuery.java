/*
 * Supplies one of ten fixed DELETE statements to the SqlStatement base, chosen by classId. Callers
 * bind the ? placeholders in order. The default statement takes three: an app version, an SDK
 * version and an expiry bound. It removes cache rows whose versions differ from the bound values
 * or whose expireOn is below the bound.
 */
package app.experiment;

import app.analytics2.ShowMoreUpdater;
import app.analytics2.SqlStatement;

public final class DeleteQuery extends SqlStatement {
    // Selects which statement this instance provides.
    public final int classId;

    public DeleteQuery(ShowMoreUpdater showMoreUpdater, int i) {
        super(showMoreUpdater);
        this.classId = i;
    }

    /**
     * Values 0 and 5, and 1 and 6, return identical text. Any value above 8 or below 0 gets the
     * default statement.
     */
    @Override // app.analytics2.SqlStatement
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                return "DELETE FROM events WHERE eventId = ?";
            case 1:
                return "DELETE FROM events";
            case 2:
                return "DELETE FROM preferences WHERE (`_id` == ?)";
            case 3:
                return "DELETE FROM preferences";
            case 4:
                return "DELETE FROM `events` WHERE `id` = ?";
            case 5:
                return "DELETE FROM events WHERE eventId = ?";
            case 6:
                return "DELETE FROM events";
            case 7:
                return "DELETE FROM events WHERE sessionId = ?";
            case 8:
                return "delete from cacheItems where `key` = ?";
            default:
                return "delete from cacheItems where appVersion != ? or sdkVersion != ? or expireOn < ?";
        }
    }
}
