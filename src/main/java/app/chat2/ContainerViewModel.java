/*
 * Holds the chat container state for the reply dialog and checks message length against the
 * container's limit. remainingCharacters and isWithinLimit both measure trimmed text, so leading
 * and trailing spaces never count toward the limit.
 */
package app.chat2;

import android.app.Application;

import app.consent5.ConsentViewModel;

import comments2.LinkedEntry;
import comments2.LinkPair;
import comments2.TypefaceProvider;

import app.containerconfig.ContainerConfig.UserInfo;

public final class ContainerViewModel extends ConsentViewModel {
    public LinkedEntry chatContent;
    public UserInfo containerSettings;
    public String containerId;
    public LinkPair articleMetadata;
    public TypefaceProvider settings;

    public ContainerViewModel(Application application) {
        super(application);
    }

    /**
     * The limit is 1000 unless containerSettings is set, in which case its maxMessageLength
     * applies. Example: with the default limit, "  hello  " trims to 5 characters and returns 995,
     * and 1003 characters return -3.
     */
    public final int remainingCharacters(String text) {
        int limit = 1000;

        if (containerSettings != null) {
            limit = containerSettings.maxMessageLength.intValue();
        }

        String textToCheck = text.trim();
        int count = textToCheck.length();

        return limit - count;
    }

    public final boolean isWithinLimit(String text) {
        String textToCheck = text.trim();
        // Blank or all-space text is rejected even though it fits, so an empty reply cannot be
        // sent. Other text fits when the remainder is zero or more; for example, exactly 1000
        // characters passes under the default limit.
        if (!textToCheck.isEmpty() && remainingCharacters(textToCheck) >= 0) {
            return true;
        }
        return false;
    }

}
