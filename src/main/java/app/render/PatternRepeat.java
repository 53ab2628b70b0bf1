/*
 * Pattern literal whose character comes from kind: 0 gives 'v', 1 gives 'V', and any other value
 * gives 'z'. The count is returned unchanged for every kind.
 */
package app.render;

public final class PatternRepeat extends PatternLiteral {
    public final int kind;
    public final int count;

    /**
     * The count comes first and the kind second, so argument order matters at call sites.
     */
    public PatternRepeat(int count, int kind) {
        super();
        this.kind = kind;
        this.count = count;
    }

    @Override
    public char getLiteral() {
        switch (kind) {
            case 0:
                return 'v';
            case 1:
                return 'V';
            default:
                return 'z';
        }
    }

    @Override
    public int getCount() {
        switch (kind) {
            case 0:
                return count;
            case 1:
                return count;
            default:
                return count;
        }
    }
}
