/*
 * A CaptionEffect that carries one boolean, enabled, fixed at construction.
 */
package app.consent4;

public final class ConsentToggleEffect extends CaptionEffect {
    public final boolean enabled;

    public ConsentToggleEffect(boolean enabled) {
        this.enabled = enabled;
    }
}
