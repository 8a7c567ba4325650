/*
 * An AppCompatTextView that applies a font from assets and an optional strike-through, both taken
 * from XML attributes at construction time. Attributes are skipped in the layout editor preview.
 * Helper setters format numbers with at least two decimals, '.' as the decimal separator and a
 * space between digit groups, adding a currency or per-kilogram suffix where needed.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.AttrIds;

import com.zaldanix.lapy.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class TextViewFontExt extends AppCompatTextView {


    public TextViewFontExt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            readAttributes(attrs);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Index 0 is the font index into the fonts array (default 0), and index 1 is the
        // strike-through flag (default false).
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.buttonAttrs);

        int typeIndex = a.getInt(0, 0);
        boolean isStriked = a.getBoolean(1, false);

        setStriked(isStriked);

        setCustomFont(typeIndex);

        a.recycle();
    }


    public String formatNumber(Double number) {

        DecimalFormat myFormatter = new DecimalFormat();

        // With the default pattern the maximum stays at three decimals: 1234.5 gives "1 234.50",
        // and 1234.5678 gives "1 234.568".
        myFormatter.setMinimumFractionDigits(2);

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(' '); // so you can replace ',' with what ever you want
        myFormatter.setGroupingUsed(true);
        myFormatter.setDecimalFormatSymbols(otherSymbols);

        try {
            StringBuilder res = new StringBuilder(myFormatter.format(number));
            return res.toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Reached only after a NumberFormatException.
        return "0.00";
    }

    public void setCustomFont(int typeId) {
        String[] typefaces = getResources().getStringArray(R.array.fonts);
        // typeId must be a valid index into the fonts array, or the lookup throws.
        Typeface font = Typeface.createFromAsset( getContext().getAssets(), typefaces[typeId] );
        setTypeface(font);
    }

    public void setDoubleValue(Double value){

        this.setText(formatNumber(value));
    }

    public void setHtmlText(String htmlText){
        this.setText(Html.fromHtml(htmlText));
    }

    public void setIntValue(Double value){

        // intValue truncates toward zero, so 3.9 shows "3" and -3.9 shows "-3".
        this.setText(String.valueOf(value.intValue()));
    }

    public void setPrice(double value){

        super.setText(formatNumber(value) + " ₽");
    }

    public void setPricePerKG(Double value){
        super.setText(String.valueOf(value.intValue()) + " ₽/кг");
    }

    public void setRobotoFont(boolean bold){

        // Uses entry 4 of the fonts array when bold, otherwise entry 2.
        int font = bold?4:2;

        setCustomFont(font);
    }

    public void setStriked(boolean isStriked){
        if (isStriked){
            // setPaintFlags replaces all paint flags with this one, and passing false leaves the
            // flags as they were.
            setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
