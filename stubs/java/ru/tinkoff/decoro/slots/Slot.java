// Stand-in for decoro (ru.tinkoff.decoro), which no registry serves:
// one position of a mask, either a fixed decoration character or a place for one typed digit.
package ru.tinkoff.decoro.slots;

public final class Slot {

    private final boolean hardcoded;
    private final char value;

    private Slot(boolean hardcoded, char value) {
        this.hardcoded = hardcoded;
        this.value = value;
    }

    /** A decoration the mask always shows, such as '(' or the country code. */
    public static Slot hardcoded(char value) {
        return new Slot(true, value);
    }

    /** A place for one typed digit. */
    public static Slot digit() {
        return new Slot(false, '\0');
    }

    public boolean isHardcoded() {
        return hardcoded;
    }

    /** The decoration character; meaningless for an input slot. */
    public char getValue() {
        return value;
    }

    /** Whether a typed character may fill this input slot. */
    public boolean accepts(char c) {
        return !hardcoded && c >= '0' && c <= '9';
    }
}
