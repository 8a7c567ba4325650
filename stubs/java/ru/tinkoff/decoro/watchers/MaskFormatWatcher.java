// Stand-in for decoro (ru.tinkoff.decoro), which no registry serves:
// a TextWatcher that keeps a TextView's text formatted by a mask while the user types.
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.MaskImpl;

public class MaskFormatWatcher implements TextWatcher {

    private final MaskImpl mask;
    private boolean formatting;

    public MaskFormatWatcher(MaskImpl mask) {
        this.mask = mask;
    }

    /** Starts formatting the view's text, including the text it already holds. */
    public void installOn(TextView textView) {
        textView.addTextChangedListener(this);
        CharSequence current = textView.getText();
        if (current.length() > 0) {
            String formatted = mask.format(current, current.length()).text;
            if (!formatted.contentEquals(current)) {
                textView.setText(formatted);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0) {
            cursor = s.length();
        }
        MaskImpl.Result result = mask.format(s, cursor);
        if (!result.text.contentEquals(s)) {
            formatting = true;
            try {
                s.replace(0, s.length(), result.text);
            } finally {
                formatting = false;
            }
        }
        Selection.setSelection(s, Math.min(result.cursor, s.length()));
    }
}
