package com.zaldanix.lapy.ui.info.promo_banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Banner;
import com.squareup.picasso.Picasso;

import app.mvp.InjectableActivity;

/**
 * Full-screen promo banner opened by HomeFragment with the "banner" extra. A tap on the picture
 * returns RESULT_OK with the same banner, so HomeFragment opens its target; the close button
 * returns without a result.
 */
public class PromoBannerActivity extends InjectableActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo_banner_activity);

        final Banner banner = (Banner) getIntent().getSerializableExtra("banner");
        ImageView bannerView = findViewById(R.id.imgBanner);
        Picasso.get().load(banner.getPicture()).into(bannerView);

        bannerView.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("banner", banner);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
    }
}
