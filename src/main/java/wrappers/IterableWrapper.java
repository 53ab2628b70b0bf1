/*
 * Passes a list and an IndexedLambda built from the given w_2 with the constant 14 to
 * ContentUpdateLambda, and keeps that w_2 as source.
 */
package wrappers;

import java.util.List;

import go.w_2;
import lambdas.IndexedLambda;

public final class IterableWrapper extends ContentUpdateLambda {
    public final w_2 source;

    public IterableWrapper(List list, w_2 kotlinType) {
        super(list, new IndexedLambda(kotlinType, 14));
        this.source = kotlinType;
    }
}
