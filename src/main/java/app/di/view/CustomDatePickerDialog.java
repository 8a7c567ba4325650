/*
 * DatePickerDialog without a set-listener. Its getters read the current date straight from the
 * embedded DatePicker. Each date change gets the default handling and is then passed to an
 * optional listener.
 */
package app.di.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

public class CustomDatePickerDialog extends DatePickerDialog {
    /**
     * Package-visible and null until code in this package assigns it; while it is null, date
     * changes are not passed on.
     */
    OnDateChangedListener dateChangedListener;

    public CustomDatePickerDialog(Context context, int theme, int year, int monthOfYear, int dayOfMonth) {
        // Passing null as the set-listener means confirming the dialog reports nothing, so callers
        // read the date back through the getters.
        super(context, theme, null, year, monthOfYear, dayOfMonth);
    }

    public int getDayOfMonth() {
        return getDatePicker().getDayOfMonth();
    }

    /**
     * Zero-based, as DatePicker returns it: January is 0 and December is 11.
     */
    public int getMonth() {
        return getDatePicker().getMonth();
    }

    public int getYear() {
        return getDatePicker().getYear();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(view, year, month, day);
        }
    }
}
