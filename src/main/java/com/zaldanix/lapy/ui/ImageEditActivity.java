/*
 * Shows an image given as a "uri" intent extra in a zoomable view and, on confirm, returns a
 * 500x500 square crop of what the view shows. Loading needs READ_EXTERNAL_STORAGE and is retried
 * from onRequestPermissionsResult once granted. Confirming needs WRITE_EXTERNAL_STORAGE, crops and
 * scales the view's drawing cache, writes it as a JPEG in the external cache, and returns its URI
 * as the "uri" result extra before finishing.
 */
package com.zaldanix.lapy.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.mvp.InjectableActivity;

public class ImageEditActivity extends InjectableActivity implements View.OnClickListener {
    ZoomageView imageView;

    Uri selectedImage;

    private void saveBitmap(Bitmap bitmap) {

        // The same file name is reused, so each new result overwrites the previous one.
        File photo = new File(getExternalCacheDir(), "temp.jpg");

        FileOutputStream fos = null;
        try {
            Intent resultIntent = new Intent();
            fos = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Uri resultUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resultUri = FileProvider.getUriForFile(this, "com.zaldanix.lapy.tools.GenericFileProvider", photo);
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                resultUri = Uri.fromFile(photo);
            }
            resultIntent.putExtra("uri", resultUri.toString());
            setResult(RESULT_OK, resultIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadImage() {
        // Request code 2001 ties this check to onRequestPermissionsResult, which calls loadImage
        // again once the permission is granted.
        if (ShopUiUtils.checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this, 2001)) {
            try {
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                imageView.setImageBitmap(imageBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        selectedImage = Uri.parse(getIntent().getStringExtra("uri"));
        init();
        loadImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImage();
        }
    }

    private void init() {
        imageView = findViewById(R.id.imgEdit);
        findViewById(R.id.btnChoose).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.actionBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBack:
            case R.id.btnCancel:
                this.finish();
                break;
            case R.id.btnChoose:
                // Only code 2001 is handled in onRequestPermissionsResult, so after granting this
                // write permission the user must tap again.
                if (ShopUiUtils.checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, 2002)) {
                    try {
                        imageView.buildDrawingCache();
                        // Takes a width-by-width square centred vertically, then scales to
                        // 500x500; e.g. a 1080x1920 view gives y = (1920-1080)/2 = 420. A view
                        // wider than tall gives a negative y, createBitmap throws, and the catch
                        // leaves the activity open.
                        Bitmap bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(imageView.getDrawingCache(), 0, (imageView.getHeight() - imageView.getWidth()) / 2, imageView.getWidth(), imageView.getWidth()), 500, 500, false);

                        saveBitmap(bitmap);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
