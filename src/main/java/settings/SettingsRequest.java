package settings;

/** The container settings CommentApi.updateSettings puts: summary and ethics switches and a score (null for none). */
public class SettingsRequest {
    public final boolean summary;
    public final Long score;
    public final boolean ethics;

    public SettingsRequest(boolean summary, Long score, boolean ethics) {
        this.summary = summary;
        this.score = score;
        this.ethics = ethics;
    }
}
