/*
 * Stateless generator that forwards every call, including ranged nextInt, to the shared
 * RandomGenerator.source chosen when RandomGenerator loads.
 */
package random;

import java.io.Serializable;

public final class SerializableRandom extends RandomGenerator implements Serializable {
    @Override
    public final int nextBits(int i) {
        return RandomGenerator.source.nextBits(i);
    }

    @Override
    public final int nextInt() {
        return RandomGenerator.source.nextInt();
    }

    @Override
    public final int nextInt(int i, int i2) {
        return RandomGenerator.source.nextInt(i, i2);
    }
}
