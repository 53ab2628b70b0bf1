/*
 * A settings row with a kind, a position and a title. getLabel maps kind through
 * LanguageIndexer.ordinalOf to one of six localized strings from AppContext2.localizedStrings.
 */
package comments2;

import sdk.AppContext2;

import lang.LanguageIndexer;

import app.locale.StringKey;

public final class SettingsLabel {
    public String title;
    public final int position;
    public final int kind;

    public SettingsLabel(int i, int i2, String str) {
        this.kind = i;
        this.position = i2;
        this.title = str;
    }

    /**
     * The title field is not read here. Ordinals 0 to 5 each select a string key, and any other
     * ordinal returns an empty string. For example, an ordinal of 3 returns the text for
     * commentSettingsHide.
     */
    public final String getLabel() {
        switch (LanguageIndexer.ordinalOf(this.kind)) {
            case 0:
                return AppContext2.localizedStrings.getString2(StringKey.commentSettingsClose);
            case 1:
                return AppContext2.localizedStrings.getString2(StringKey.chatSettingsStart);
            case 2:
                return AppContext2.localizedStrings.getString2(StringKey.chatSettingsClose);
            case 3:
                return AppContext2.localizedStrings.getString2(StringKey.commentSettingsHide);
            case 4:
                return AppContext2.localizedStrings.getString2(StringKey.commentSettingsPremoderate);
            case 5:
                return AppContext2.localizedStrings.getString2(StringKey.chatSettingsDisplayName);
            default:
                return "";
        }
    }
}
