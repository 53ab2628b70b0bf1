/*
 * An empty serializable type with no fields or behaviour.
 */
package comments2;

import java.io.Serializable;

public final class Placeholder implements Serializable {
}
