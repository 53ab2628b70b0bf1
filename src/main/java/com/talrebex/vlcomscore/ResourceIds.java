/*
 * Has no members, and its private constructor stops any instance being created.
 */
package com.talrebex.vlcomscore;

public final class ResourceIds {
    private ResourceIds() {
    }
}
