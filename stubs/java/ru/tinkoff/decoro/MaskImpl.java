// Stand-in for decoro (ru.tinkoff.decoro), which no registry serves:
// a mask made of slots that formats raw text, e.g. "9123456789" -> "+7 (912) 345-67-89".
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {

    private final Slot[] slots;
    private final boolean terminated;

    /**
     * @param terminated when true, input past the last slot is dropped; otherwise it is kept as typed
     */
    public MaskImpl(Slot[] slots, boolean terminated) {
        this.slots = slots.clone();
        this.terminated = terminated;
    }

    /** Formatted text and where the cursor goes in it. */
    public static final class Result {
        public final String text;
        public final int cursor;

        Result(String text, int cursor) {
            this.text = text;
            this.cursor = cursor;
        }
    }

    /**
     * Lays the characters of {@code raw} into the slots. A character equal to the decoration of the
     * current fixed slot is taken as that decoration (so already formatted text stays as it is);
     * other characters fill the next input slot if it accepts them and are dropped if not. Fixed
     * slots are shown only up to the last filled input slot, so text without any typed digit
     * formats to "". {@code cursor} (a position in {@code raw}) is mapped to the formatted text.
     */
    public Result format(CharSequence raw, int cursor) {
        int n = raw.length();
        int[] positions = new int[n + 1];
        StringBuilder out = new StringBuilder();
        int slot = 0;
        int shownLength = 0;
        for (int i = 0; i < n; i++) {
            positions[i] = out.length();
            char c = raw.charAt(i);
            while (true) {
                if (slot >= slots.length) {
                    if (!terminated) {
                        out.append(c);
                        shownLength = out.length();
                    }
                    break;
                }
                Slot current = slots[slot];
                if (current.isHardcoded()) {
                    out.append(current.getValue());
                    slot++;
                    if (current.getValue() == c) {
                        break;
                    }
                    continue;
                }
                if (current.accepts(c)) {
                    out.append(c);
                    slot++;
                    shownLength = out.length();
                }
                break;
            }
        }
        positions[n] = out.length();
        int clampedCursor = Math.max(0, Math.min(cursor, n));
        return new Result(out.substring(0, shownLength), Math.min(positions[clampedCursor], shownLength));
    }
}
