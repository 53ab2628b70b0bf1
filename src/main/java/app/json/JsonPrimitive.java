package app.json;

import channel.JsonNumbers;
import channel.LazyNumber;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing a Json primitive value. A primitive value
 * can be a string, a number (double, int etc) or a boolean.
 */
public final class JsonPrimitive extends JsonElement {

    /**
     * Always a Boolean, Number or String: each constructor rejects null with NullPointerException.
     */
    public final Serializable value;

    /**
     * Create a primitive containing a boolean value.
     *
     * @param bool the value to create the primitive with.
     */
    public JsonPrimitive(Boolean bool) {
        value = Objects.requireNonNull(bool);
    }

    /**
     * Create a primitive containing a {@link Number}.
     *
     * @param number the value to create the primitive with.
     */
    public JsonPrimitive(Number number) {
        value = Objects.requireNonNull(number);
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        value = Objects.requireNonNull(string);
    }

    @Override
    public String getAsString() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            // Uses the Number's own toString, e.g. Integer 5 gives "5" and Double 5.0 gives "5.0".
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            throw new AssertionError("Unexpected value type: " + value.getClass());
        }
    }

    public double getAsDouble() {
        // Strings are parsed, so a non-numeric string throws NumberFormatException; a Boolean
        // fails the same way on "true" or "false".
        return (value instanceof Number) ? getAsNumber().doubleValue() :
                Double.parseDouble(getAsString());
    }

    /**
     * Returns the value as a {@link Number}.
     *
     * @return the number itself, or a {@link LazyNumber} in case the value is a {@link String}.
     *
     * @throws UnsupportedOperationException if called on a Boolean.
     */
    public Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof String) {
            // Strings come back wrapped in a LazyNumber; Booleans fall through and throw.
            return new LazyNumber((String) value);
        }

        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    /**
     * Returns the value as a {@code int}. {@link #getAsNumber()} is used for numbers, strings are parsed.
     *
     * @return a {@code int} representation of the value.
     */
    @Override
    public int getAsInt() {
        // Narrowing may lose data, e.g. Long 4294967297 gives 1 and Double 3.9 gives 3. Strings
        // use Integer.parseInt, so "3.0" throws NumberFormatException.
        return (value instanceof Number) ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    /**
     * Returns the value as a {@link BigInteger}.
     */
    public BigInteger getAsBigInteger() {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        // BigInteger was returned above, so longValue here cannot cut a wider value.
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String string = getAsString();
        // Non-integral numbers, strings and booleans go through their text, which is validated
        // before parsing; e.g. "1.5" is not accepted by the BigInteger constructor.
        JsonNumbers.validate(string);
        return new BigInteger(string);
    }

    public boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any text other than "true" in any case gives false, e.g. "yes" or a number.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Numbers hash by the bits of their double value
        long hashSource;
        // Must agree with equals: equal numbers of different types hash alike, e.g. Integer 1,
        // Long 1 and Double 1.0 all hash from the bits of 1.0.
        if (value instanceof Number) {
            // Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
            hashSource = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
        } else {
            return value.hashCode();
        }
        // Folds the high 32 bits into the low 32, the same mix Long.hashCode uses.
        return (int) (hashSource ^ (hashSource >>> 32));
    }

    @SuppressWarnings("EqualsGetClass")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        JsonPrimitive rhs = (JsonPrimitive) obj;
        if (value == null) {
            return rhs.value == null;
        }

        // Two integral numbers are compared by their integer values
        if (isIntegral(this) && isIntegral(rhs)) {
            // BigInteger is compared exactly, because longValue keeps only the low 64 bits and
            // could make different values look equal.
            if (value instanceof BigInteger || rhs.value instanceof BigInteger) {
                return getAsBigInteger().equals(rhs.getAsBigInteger());
            }

            // Equal across types, e.g. Integer 1 equals Long 1.
            return getAsNumber().longValue() == rhs.getAsNumber().longValue();
        }

        if (value instanceof Number && rhs.value instanceof Number) {
            // Reached only when both are BigDecimal; compareTo makes 1.0 and 1.00 equal.
            if (value instanceof BigDecimal && rhs.value instanceof BigDecimal) {
                BigDecimal lhsBigDecimal = value instanceof BigDecimal ?
                        (BigDecimal) value : JsonNumbers.toBigDecimal(getAsString());
                BigDecimal rhsBigDecimal = rhs.value instanceof BigDecimal ?
                        (BigDecimal) rhs.value : JsonNumbers.toBigDecimal(rhs.getAsString());

                // Uses `compareTo` instead of `equals` to ignore scale differences
                return lhsBigDecimal.compareTo(rhsBigDecimal) == 0;
            }

            // Any other pair of numbers compares by double value, e.g. a Float and a Double after
            // widening.
            double lhsDouble = getAsDouble();
            double rhsDouble = rhs.getAsDouble();

            // `NaN` counts as equal to `NaN`
            return lhsDouble == rhsDouble || Double.isNaN(lhsDouble) && Double.isNaN(rhsDouble);
        }

        // Strings and booleans use their own equals, so the string "1" never equals the number 1.
        return value.equals(rhs.value);
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count; Double 2.0, BigDecimal and numeric
     * strings do not.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger || number instanceof Long ||
                    number instanceof Integer || number instanceof Short
                    || number instanceof Byte;
        }
        return false;
    }
}
