/*
 * Declares an empty abstract base implementing NavSharedScope.
 */
package app.topbar;

import compose.NavSharedScope;

public abstract class BaseDecoratorStrategy implements NavSharedScope {
}
