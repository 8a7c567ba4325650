/*
 * Copies a string to the system clipboard: copyToClipboard gets the ClipboardManager from the
 * injected Context and replaces the primary clip with a plain-text clip labelled text.
 */
package app.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import javax.inject.Inject;

/**
 * Puts text, such as an order's tracking code, on the clipboard.
 */
public class CartRepository {

    private final Context context;

    @Inject
    public CartRepository(Context context) {
        this.context = context;
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
