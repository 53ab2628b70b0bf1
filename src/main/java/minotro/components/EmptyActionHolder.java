/*
 * Provides shared do-nothing callbacks: every classId branch returns Unit with no side effect, so
 * the three instances differ only in the stored id.
 */
package minotro.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyActionHolder implements Function0 {
    /**
     * BannerComponentsLambda caches this instance as the click callback of the breaking-news
     * banner.
     */
    public static final EmptyActionHolder instance0 = new EmptyActionHolder(0);
    public static final EmptyActionHolder instance1 = new EmptyActionHolder(1);
    public static final EmptyActionHolder instance2 = new EmptyActionHolder(2);
    public final int classId;

    public EmptyActionHolder(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
