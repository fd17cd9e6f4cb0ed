/* Stand-in for Cling 2.x's UnsignedIntegerFourBytes (stubs/: not the real library). */
package org.fourthline.cling.model.types;

public class UnsignedIntegerFourBytes {
    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        if (value < 0 || value > 4294967295L) {
            throw new IllegalArgumentException("Value out of range 0..4294967295: " + value);
        }
        this.value = value;
    }

    public UnsignedIntegerFourBytes(String s) {
        this(Long.parseLong(s.trim()));
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnsignedIntegerFourBytes && ((UnsignedIntegerFourBytes) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
