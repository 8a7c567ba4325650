// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the map behind a MapView: camera, map objects and listeners. Nothing is rendered; the camera
// maps points to the view's pixels in Web Mercator (256-pixel tiles, azimuth and tilt ignored).
package com.yandex.mapkit.map;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapObjectCollection mapObjects;
    private final CopyOnWriteArrayList<CameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), MIN_ZOOM, 0f, 0f);
    private boolean rotateGesturesEnabled = true;
    private MapLoadedListener mapLoadedListener;
    private boolean loadStarted;
    private Runnable pendingMove;
    private CameraCallback pendingCallback;

    /** Made by MapView, one per view. */
    public Map(MapView view) {
        this.view = view;
        this.mapObjects = new MapObjectCollection(this, null);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    /** Adding a listener that is already there changes nothing. */
    public void addCameraListener(CameraListener listener) {
        cameraListeners.addIfAbsent(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        cameraListeners.remove(listener);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Jumps at once; listeners hear of it as an application move that has finished. */
    public void move(CameraPosition position) {
        interruptPendingMove();
        apply(position, CameraUpdateReason.APPLICATION, true);
    }

    /**
     * With nothing drawn in between, the camera jumps when the animation's time is up (on the main
     * looper): listeners then hear of a finished move and the callback gets true. Another move
     * before that interrupts it: its callback gets false and the camera does not go there.
     */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        interruptPendingMove();
        Runnable finish = () -> {
            pendingMove = null;
            pendingCallback = null;
            apply(position, CameraUpdateReason.APPLICATION, true);
            if (callback != null) {
                callback.onMoveFinished(true);
            }
        };
        pendingMove = finish;
        pendingCallback = callback;
        mainHandler.postDelayed(finish, Math.max(0, Math.round(animation.getDuration() * 1000)));
    }

    /**
     * The position that shows the whole box in the focus rect (the view when none is set), with
     * azimuth and tilt 0. The corners may come in either order. A view not laid out yet counts as
     * one 256-pixel tile.
     */
    public CameraPosition cameraPosition(BoundingBox box) {
        double x1 = mercatorX(box.getSouthWest().getLongitude());
        double x2 = mercatorX(box.getNorthEast().getLongitude());
        double y1 = mercatorY(box.getSouthWest().getLatitude());
        double y2 = mercatorY(box.getNorthEast().getLatitude());
        ScreenRect focus = focus();
        double width = focus.getBottomRight().getX() - focus.getTopLeft().getX();
        double height = focus.getBottomRight().getY() - focus.getTopLeft().getY();
        double zoom = Math.min(zoomToFit(width, Math.abs(x1 - x2)), zoomToFit(height, Math.abs(y1 - y2)));
        Point target = fromMercator((x1 + x2) / 2, (y1 + y2) / 2);
        return new CameraPosition(target, clampZoom((float) zoom), 0f, 0f);
    }

    /** The stand-in has no rotate gesture; it keeps the setting. */
    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setMapLoadedListener(MapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    /**
     * Stand-in's own, called by MapView.onStart: the first start counts as the map loading, told on
     * the main looper to the loaded listener set by then.
     */
    public void start() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        mainHandler.post(() -> {
            MapLoadedListener listener = mapLoadedListener;
            if (listener != null) {
                listener.onMapLoaded(new MapLoadStatistics());
            }
        });
    }

    /** Stand-in's own: the view pixel that shows the point. */
    public ScreenPoint worldToScreen(Point point) {
        double scale = scale();
        ScreenPoint center = focusCenter();
        Point target = cameraPosition.getTarget();
        double x = center.getX() + (mercatorX(point.getLongitude()) - mercatorX(target.getLongitude())) * scale;
        double y = center.getY() + (mercatorY(point.getLatitude()) - mercatorY(target.getLatitude())) * scale;
        return new ScreenPoint((float) x, (float) y);
    }

    /** Stand-in's own: the point shown at the view pixel. */
    public Point screenToWorld(ScreenPoint screenPoint) {
        double scale = scale();
        ScreenPoint center = focusCenter();
        Point target = cameraPosition.getTarget();
        double x = mercatorX(target.getLongitude()) + (screenPoint.getX() - center.getX()) / scale;
        double y = mercatorY(target.getLatitude()) + (screenPoint.getY() - center.getY()) / scale;
        return fromMercator(x, y);
    }

    /**
     * Stand-in's own: a tap at the view pixel. It goes to the placemarks under it, topmost first,
     * at the tapped point, until one's listeners handle it. Returns whether one did.
     */
    public boolean tap(ScreenPoint screenPoint) {
        Point point = screenToWorld(screenPoint);
        List<PlacemarkMapObject> placemarks = placemarks();
        for (int i = placemarks.size() - 1; i >= 0; i--) {
            PlacemarkMapObject placemark = placemarks.get(i);
            if (placemark.screenBounds().contains(screenPoint.getX(), screenPoint.getY())
                    && placemark.tap(point)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stand-in's own: a drag of the map by the given pixels, told to listeners as an unfinished
     * gesture move; endDrag tells them it has finished.
     */
    public void drag(float dx, float dy) {
        interruptPendingMove();
        ScreenPoint center = focusCenter();
        Point target = screenToWorld(new ScreenPoint(center.getX() - dx, center.getY() - dy));
        apply(new CameraPosition(target, cameraPosition.getZoom(), cameraPosition.getAzimuth(),
                cameraPosition.getTilt()), CameraUpdateReason.GESTURES, false);
    }

    public void endDrag() {
        apply(cameraPosition, CameraUpdateReason.GESTURES, true);
    }

    /** Stand-in's own: draws the placemarks where the camera puts them. */
    public void draw(Canvas canvas) {
        for (PlacemarkMapObject placemark : placemarks()) {
            placemark.draw(canvas);
        }
    }

    void redraw() {
        view.postInvalidate();
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private List<PlacemarkMapObject> placemarks() {
        List<PlacemarkMapObject> placemarks = new ArrayList<>();
        mapObjects.collectPlacemarks(placemarks);
        return placemarks;
    }

    private void apply(CameraPosition position, CameraUpdateReason reason, boolean finished) {
        cameraPosition = new CameraPosition(position.getTarget(), clampZoom(position.getZoom()),
                position.getAzimuth(), position.getTilt());
        redraw();
        for (CameraListener listener : cameraListeners) {
            listener.onCameraPositionChanged(this, cameraPosition, reason, finished);
        }
    }

    private void interruptPendingMove() {
        if (pendingMove == null) {
            return;
        }
        mainHandler.removeCallbacks(pendingMove);
        CameraCallback callback = pendingCallback;
        pendingMove = null;
        pendingCallback = null;
        if (callback != null) {
            callback.onMoveFinished(false);
        }
    }

    private ScreenRect focus() {
        ScreenRect focusRect = view.getFocusRect();
        if (focusRect != null) {
            return focusRect;
        }
        float width = view.width() > 0 ? view.width() : (float) TILE_SIZE;
        float height = view.height() > 0 ? view.height() : (float) TILE_SIZE;
        return new ScreenRect(new ScreenPoint(0f, 0f), new ScreenPoint(width, height));
    }

    private ScreenPoint focusCenter() {
        ScreenRect focus = focus();
        return new ScreenPoint((focus.getTopLeft().getX() + focus.getBottomRight().getX()) / 2,
                (focus.getTopLeft().getY() + focus.getBottomRight().getY()) / 2);
    }

    private double scale() {
        return TILE_SIZE * Math.pow(2, cameraPosition.getZoom());
    }

    private static double zoomToFit(double pixels, double mercatorSpan) {
        if (mercatorSpan <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(pixels / (mercatorSpan * TILE_SIZE)) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** 0 at longitude -180, 1 at 180. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0 at the north edge of the Mercator square, 1 at the south edge. */
    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + radians / 2)) / (2 * Math.PI);
    }

    private static Point fromMercator(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        return new Point(latitude, x * 360 - 180);
    }
}
