package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

/**
 * Phone field that shows what is typed as a Russian number, +7 (XXX) XXX-XX-XX. Text set from code,
 * such as a stored ten-digit number, is formatted the same way.
 */
public class MaskedPhoneEditText extends TextInputEditText {

    private static final String COUNTRY_CODE = "+7";
    private static final int NUMBER_LENGTH = 10;

    public MaskedPhoneEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new MaskFormatWatcher(new MaskImpl(PredefinedSlots.RUS_PHONE_NUMBER, true)).installOn(this);
    }

    /**
     * The digits typed after the country code, e.g. "9161234567" for "+7 (916) 123-45-67"; fewer
     * while the number is incomplete.
     */
    public String getTenDigits() {
        Editable text = getText();
        String value = text == null ? "" : text.toString();
        if (value.startsWith(COUNTRY_CODE)) {
            value = value.substring(COUNTRY_CODE.length());
        }
        return value.replaceAll("\\D", "");
    }

    public boolean isValid() {
        return getTenDigits().length() == NUMBER_LENGTH;
    }

    public void clear() {
        setText("");
    }
}
