/*
 * Builds a dialog from the dialog_city layout and shows it straight away, with apply and cancel
 * buttons that report to a listener and then dismiss. All of this runs in the constructor, so
 * creating the object is what shows the dialog; getDialog exposes it afterwards.
 */
package app.di.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldanix.lapy.R;

public class CityDialog {
    private Dialog dialog;

    public CityDialog(Context context, final CityDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view);

        // Not cancelable, so back presses and taps outside do not close it, leaving the two
        // buttons as the user's way out.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

        // Looked up after show() because an AlertDialog with a custom view builds its content only
        // once shown; before that, findViewById returns null.
        View btnApply = dialog.findViewById(R.id.btnApply);
        View btnCancel = dialog.findViewById(R.id.btnCancel);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it gets a dialog that is still showing and
                // whose views it can still read.
                listener.onApply(dialog);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dialog);
                dialog.dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface CityDialogListener {
        void onApply(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
