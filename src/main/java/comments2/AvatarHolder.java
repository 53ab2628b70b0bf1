/*
 * A mutable holder for one AvatarLoader, which stays null until it is assigned.
 */
package comments2;

import images.AvatarLoader;

public final class AvatarHolder {
    public AvatarLoader loader;
}
