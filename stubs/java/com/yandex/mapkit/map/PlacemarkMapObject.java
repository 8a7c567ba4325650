// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// a point on the map shown by an icon or a view, centred on its point.
package com.yandex.mapkit.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

public class PlacemarkMapObject extends MapObject {

    private static final float DEFAULT_SIZE_DP = 48f;

    private final Point geometry;
    private final ImageProvider image;
    private final ViewProvider view;

    PlacemarkMapObject(Map map, MapObjectCollection parent, Point geometry,
                       ImageProvider image, ViewProvider view) {
        super(map, parent);
        this.geometry = geometry;
        this.image = image;
        this.view = view;
    }

    public Point getGeometry() {
        return geometry;
    }

    /** Where the icon or view sits on screen; one of no size gets a 48dp square to tap. */
    RectF screenBounds() {
        float width = 0;
        float height = 0;
        Bitmap bitmap = image != null ? image.getImage() : null;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else if (view != null) {
            width = view.getView().getWidth();
            height = view.getView().getHeight();
        }
        if (width <= 0 || height <= 0) {
            width = DEFAULT_SIZE_DP * map.density();
            height = width;
        }
        ScreenPoint center = map.worldToScreen(geometry);
        return new RectF(center.getX() - width / 2, center.getY() - height / 2,
                center.getX() + width / 2, center.getY() + height / 2);
    }

    void draw(Canvas canvas) {
        RectF bounds = screenBounds();
        Bitmap bitmap = image != null ? image.getImage() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        } else if (view != null) {
            View content = view.getView();
            int saved = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            content.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
