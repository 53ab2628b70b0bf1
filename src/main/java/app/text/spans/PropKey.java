/*
 * Keys an entry in an OnboardingCardUpdate's values map; getValue and setValue read and write that
 * map with the key itself. Equality and hash use only the name, so two PropKey instances with the
 * same name address the same entry. A null value is never stored: setting null removes the entry,
 * and reading a missing entry throws NullPointerException carrying the name.
 */
package app.text.spans;

import com.google.android.gms.internal.pal.Q_2;

import props.OnboardingCardUpdate;

import java.util.HashMap;

public final class PropKey {
    public final String name;

    public PropKey(String name) {
        this.name = name;
    }

    public final Object getValue(OnboardingCardUpdate changes) {
        Object value = changes.values.get(this);
        if (value == null) {
            throw new NullPointerException(this.name);
        }
        return value;
    }

    public final void setValue(OnboardingCardUpdate changes, Object value) {
        HashMap map = changes.values;
        if (value == null) {
            map.remove(this);
        } else {
            map.put(this, value);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o != null && getClass() == o.getClass() && this.name.equals(((PropKey) o).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return Q_2.l(new StringBuilder("Prop{name='"), this.name, "'}");
    }
}
