// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// a view shown as a placemark; it is measured and laid out at its wrapped size when wrapped.
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {

    private final View view;

    public ViewProvider(View view) {
        this.view = view;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public View getView() {
        return view;
    }
}
