package random;

import java.util.Random;

/**
 * Adapts a java.util.Random to RandomGenerator.
 */
public abstract class PlatformRandom extends RandomGenerator {
    public abstract Random getRandom();

    public PlatformRandom() {
        super(0);
    }

    // Top bitCount bits of a random int; 0 when bitCount is 0.
    @Override
    public final int nextBits(int bitCount) {
        // A shift by 32 acts as a shift by 0, so bitCount 0 would return the whole int. (-0)>>31
        // is 0 and masks it off; for 1..32 the mask is all ones.
        return (-bitCount) >> 31 & (this.getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return this.getRandom().nextInt();
    }
}
