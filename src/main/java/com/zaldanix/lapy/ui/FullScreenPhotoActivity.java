/*
 * Full-screen photo pager opened with an array of photo URLs and a starting index in the intent
 * extras. onCreate wires a ViewPager to a PhotoPagerAdapter over those URLs and registers the
 * activity as both page-change and photo-click listener. The top bar slides out whenever the
 * pager's scroll state changes and slides back in when a photo is tapped while it is hidden. The
 * title tracks the selected page as a one-based counter.
 */
package com.zaldanix.lapy.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.adapters.PhotoPagerAdapter;
import app.mvp.InjectableActivity;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.Arrays;

public class FullScreenPhotoActivity extends InjectableActivity implements ViewPager.OnPageChangeListener, PhotoPagerAdapter.PhotoClickListener {

    ViewPager viewPager;
    TextViewFontExt titleView;
    View actionBar;

    private int selectedPosition;

    PhotoPagerAdapter adapter;

    private String[] photoUrls;

    /**
     * Plays the out animation only if the bar is not already invisible; the bar becomes INVISIBLE
     * only when the animation ends, so its visibility reads unchanged until the slide finishes.
     */
    private void hideActionBar() {
        if (actionBar.getVisibility() != View.INVISIBLE) {
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.top_filter_animation_out);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            actionBar.startAnimation(animationOut);
        }

    }

    private void updateTitle(int position) {
        // Example: position 2 with 5 photos gives "3 / 5".
        titleView.setText(String.format("%d / %d", position + 1, adapter.getCount()));
    }

    private void showActionBar() {
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.top_filter_animation_in);
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the slide-in is drawn; onAnimationEnd sets it
                // again.
                actionBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        actionBar.startAnimation(animationIn);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Called for every state change, including the return to idle, so any swipe hides the bar.
        hideActionBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fullscreen_photo_activity);
        super.onCreate(savedInstanceState);

        viewPager = findViewById(R.id.viewPager);
        titleView = findViewById(R.id.txtTitle);

        actionBar = findViewById(R.id.actionBar);
        findViewById(R.id.actionBack).setOnClickListener(v -> onBackPressed());
        // Both extras are read without fallback: "urls" holds the photo URLs and "selectedUrl"
        // holds the index of the first one to show, not a URL.
        photoUrls = getIntent().getExtras().getStringArray("urls");
        selectedPosition = getIntent().getExtras().getInt("selectedUrl");

        adapter = new PhotoPagerAdapter(Arrays.asList(photoUrls));
        adapter.setListener(this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(this);
        // The listener is added first so a page change here updates the title; the explicit
        // updateTitle covers a start at position 0, where the pager may report no change.
        viewPager.setCurrentItem(selectedPosition);
        updateTitle(selectedPosition);
    }

    @Override
    public void onPhotoClick(int position) {
        if (actionBar.getVisibility() == View.INVISIBLE)
            showActionBar();
    }
}
