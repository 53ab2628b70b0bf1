/*
 * Holds an event detail: texts, gating and registration flags, and lists of speakers, sponsors,
 * live and past events. The constructor derives hasManyPastEvents from the size of the past list.
 * copy builds a new instance from an existing one and takes three flags either from its arguments
 * or from the source, as a mask selects. equals, hashCode and toString cover every constructor
 * argument.
 */
package app.sle;

import java.util.List;

public final class SleDetail {
    public final List eventSponsors;
    public final List featureSpeakers;
    public final boolean hasManyPastEvents;
    public final boolean isCurrentJoinedInConversation;
    public final boolean isGated;
    public final List pastEvents;
    public final String description;
    public final String title;
    public final String subtitle;
    public final String startDate;
    public final boolean showRegistration;
    public final List liveEvents;

    /**
     * The lists are kept by reference as given, so later changes to them show through this object.
     */
    public SleDetail(
            String title,
            String subtitle,
            String startDate,
            boolean isGated,
            String description,
            List featureSpeakers,
            List eventSponsors,
            List liveEvents,
            List pastEvents,
            boolean showRegistration,
            boolean isCurrentJoinedInConversation) {
        this.title = title;
        this.subtitle = subtitle;
        this.startDate = startDate;
        this.isGated = isGated;
        this.description = description;
        this.featureSpeakers = featureSpeakers;
        this.eventSponsors = eventSponsors;
        this.liveEvents = liveEvents;
        this.pastEvents = pastEvents;
        this.showRegistration = showRegistration;
        this.isCurrentJoinedInConversation = isCurrentJoinedInConversation;
        // pastEvents must be non-null here. Seven past events give true; six give false.
        this.hasManyPastEvents = pastEvents.size() > 6;
    }

    // Set bits in mask take the value from self instead of the given argument
    public static SleDetail copy(
            SleDetail self,
            boolean isGated,
            boolean showRegistration,
            boolean isCurrentJoinedInConversation,
            int mask) {
        // Title, subtitle, start date, description and all four lists always come from self,
        // whatever the mask.
        String title = self.title;
        String subtitle = self.subtitle;
        String startDate = self.startDate;
        // Bit 8 governs isGated: with mask 8 the argument is ignored and self.isGated is kept,
        // while with mask 0 the argument is used.
        if ((mask & 8) != 0) {
            isGated = self.isGated;
        }
        String description = self.description;
        List featureSpeakers = self.featureSpeakers;
        List eventSponsors = self.eventSponsors;
        List liveEvents = self.liveEvents;
        List pastEvents = self.pastEvents;
        // Bits 1024 and 2048 do the same for showRegistration and isCurrentJoinedInConversation.
        // For example, mask 3072 keeps both from self, so only isGated follows its argument.
        if ((mask & 1024) != 0) {
            showRegistration = self.showRegistration;
        }
        if ((mask & 2048) != 0) {
            isCurrentJoinedInConversation = self.isCurrentJoinedInConversation;
        }
        // hasManyPastEvents is not copied; the constructor recomputes it from the reused past
        // list.
        return new SleDetail(
                title,
                subtitle,
                startDate,
                isGated,
                description,
                featureSpeakers,
                eventSponsors,
                liveEvents,
                pastEvents,
                showRegistration,
                isCurrentJoinedInConversation);
    }

    /**
     * Compares every constructor argument in turn and stops at the first difference.
     * hasManyPastEvents is skipped because it follows from pastEvents.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SleDetail)) {
            return false;
        }
        SleDetail that = (SleDetail) obj;
        // Text and list fields on this side must be non-null, since equals is called on them.
        if (!this.title.equals(that.title)) {
            return false;
        }
        if (!subtitle.equals(that.subtitle)) {
            return false;
        }
        if (!startDate.equals(that.startDate)) {
            return false;
        }
        if (isGated != that.isGated) {
            return false;
        }
        if (!description.equals(that.description)) {
            return false;
        }
        if (!featureSpeakers.equals(that.featureSpeakers)) {
            return false;
        }
        if (!eventSponsors.equals(that.eventSponsors)) {
            return false;
        }
        if (!liveEvents.equals(that.liveEvents)) {
            return false;
        }
        if (!pastEvents.equals(that.pastEvents)) {
            return false;
        }
        if (showRegistration != that.showRegistration) {
            return false;
        }
        if (isCurrentJoinedInConversation != that.isCurrentJoinedInConversation) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the fixed 101. Because that value is
        // the same for every instance, it does not change which objects hash alike.
        return java.util.Objects.hash(title, subtitle, startDate, isGated, 101, description, featureSpeakers,
                eventSponsors, liveEvents, pastEvents, showRegistration, isCurrentJoinedInConversation);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SleDetail(title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", isGated=");
        sb.append(this.isGated);
        sb.append(", conversationCount=");
        // conversationCount is printed as the fixed 101, not read from any field.
        sb.append(101);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", featureSpeakers=");
        sb.append(this.featureSpeakers);
        sb.append(", eventSponsors=");
        sb.append(this.eventSponsors);
        sb.append(", liveEvents=");
        sb.append(this.liveEvents);
        sb.append(", pastEvents=");
        sb.append(this.pastEvents);
        sb.append(", showRegistration=");
        sb.append(this.showRegistration);
        sb.append(", isCurrentJoinedInConversation=");
        return sb.append(this.isCurrentJoinedInConversation).append(")").toString();
    }
}
