// Stand-in for decoro (ru.tinkoff.decoro), which no registry serves:
// the predefined slot set the app uses, a Russian phone number shown as +7 (___) ___-__-__.
package ru.tinkoff.decoro.slots;

public final class PredefinedSlots {

    public static final Slot[] RUS_PHONE_NUMBER = {
            Slot.hardcoded('+'), Slot.hardcoded('7'), Slot.hardcoded(' '), Slot.hardcoded('('),
            Slot.digit(), Slot.digit(), Slot.digit(),
            Slot.hardcoded(')'), Slot.hardcoded(' '),
            Slot.digit(), Slot.digit(), Slot.digit(),
            Slot.hardcoded('-'),
            Slot.digit(), Slot.digit(),
            Slot.hardcoded('-'),
            Slot.digit(), Slot.digit(),
    };

    private PredefinedSlots() {
    }
}
