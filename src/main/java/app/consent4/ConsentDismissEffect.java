/*
 * A stateless CaptionEffect, exposed through one shared instance.
 */
package app.consent4;

public final class ConsentDismissEffect extends CaptionEffect {
    public static final ConsentDismissEffect instance = new ConsentDismissEffect();
}
