/*
 * Describes the page context of an event as nine strings. Gson writes them under keys equal to the
 * field names, except containerId, which is written as container_id. Every field starts null and
 * has a plain setter that also accepts null. equals and hashCode compare all nine null-safely, and
 * toString lists them in declaration order.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventMetadata {
    /**
     * This is the only key here that differs from its Java name.
     */
    @SerializedName(value = "container_id")
    private String containerId;
    @SerializedName(value = "domain")
    private String domain;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "git")
    private String git;
    @SerializedName(value = "privilege")
    private String privilege;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "section")
    private String section;
    @SerializedName(value = "site")
    private String site;
    @SerializedName(value = "user")
    private String user;

    public EventMetadata() {
    }

    /**
     * The int argument is ignored, and all nine fields start null.
     */
    public EventMetadata(int ignored) {
    }

    
    /**
     * Each setter stores its argument as given, including null, with no trimming or checks.
     */
    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    
    public void setDomain(String domain) {
        this.domain = domain;
    }

    
    public void setGit(String git) {
        this.git = git;
    }

    
    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    
    public void setSection(String section) {
        this.section = section;
    }

    
    public void setSite(String site) {
        this.site = site;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }

    
    public void setUrl(String url) {
        this.url = url;
    }

    
    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof lets a subclass instance compare equal and returns false for null.
        if (!(o instanceof EventMetadata)) return false;
        final EventMetadata other = (EventMetadata) o;
        final Object this$containerId = this.containerId;
        final Object other$containerId = other.containerId;
        // This null-safe pattern repeats for each field: two nulls match, and a null against a
        // value does not. Two values compare with String.equals, which is case-sensitive.
        if (this$containerId == null ? other$containerId != null : !this$containerId.equals(other$containerId))
            return false;
        final Object this$domain = this.domain;
        final Object other$domain = other.domain;
        if (this$domain == null ? other$domain != null : !this$domain.equals(other$domain))
            return false;
        final Object this$title = this.title;
        final Object other$title = other.title;
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        final Object this$git = this.git;
        final Object other$git = other.git;
        if (this$git == null ? other$git != null : !this$git.equals(other$git)) return false;
        final Object this$privilege = this.privilege;
        final Object other$privilege = other.privilege;
        if (this$privilege == null ? other$privilege != null : !this$privilege.equals(other$privilege))
            return false;
        final Object this$url = this.url;
        final Object other$url = other.url;
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$section = this.section;
        final Object other$section = other.section;
        if (this$section == null ? other$section != null : !this$section.equals(other$section))
            return false;
        final Object this$site = this.site;
        final Object other$site = other.site;
        if (this$site == null ? other$site != null : !this$site.equals(other$site))
            return false;
        final Object this$user = this.user;
        final Object other$user = other.user;
        if (this$user == null ? other$user != null : !this$user.equals(other$user))
            return false;
        // Reached only when all nine fields match.
        return true;
    }

    @Override
    public int hashCode() {
        // Each step is result*59 plus the field's hash, or 43 for null. With all nine null, the
        // value runs 102, 6061, 357642, 21100921, 1244954382. At the sixth field the product
        // passes the int range and wraps to 437864549; Java int arithmetic wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $containerId = this.containerId;
        // Hashes the same nine fields that equals compares, so equal objects get equal hashes.
        // Adding a field to one method means adding it to the other.
        result = result * PRIME + ($containerId == null ? 43 : $containerId.hashCode());
        final Object $domain = this.domain;
        result = result * PRIME + ($domain == null ? 43 : $domain.hashCode());
        final Object $title = this.title;
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $git = this.git;
        result = result * PRIME + ($git == null ? 43 : $git.hashCode());
        final Object $privilege = this.privilege;
        result = result * PRIME + ($privilege == null ? 43 : $privilege.hashCode());
        final Object $url = this.url;
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $section = this.section;
        result = result * PRIME + ($section == null ? 43 : $section.hashCode());
        final Object $site = this.site;
        result = result * PRIME + ($site == null ? 43 : $site.hashCode());
        final Object $user = this.user;
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Labels use Java names, so containerId prints under that name and not container_id; null
        // fields print as "null".
        return "EventMetadata(containerId=" + this.containerId + ", domain=" + this.domain + ", title=" + this.title + ", git=" + this.git + ", privilege=" + this.privilege + ", url=" + this.url + ", section=" + this.section + ", site=" + this.site + ", user=" + this.user + ")";
    }
}
