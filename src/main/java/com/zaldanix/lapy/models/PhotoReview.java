package com.zaldanix.lapy.models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Objects;

/**
 * A photo attached to a review being written: the image, where it came from, and a random id
 * that tells two photos of the same picture apart.
 */
public class PhotoReview {
    private String id;
    private Bitmap bitmap;
    private Uri uri;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoReview && Objects.equals(id, ((PhotoReview) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
