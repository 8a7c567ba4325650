/*
 * Shows a greeting chosen by the hour of the day, adding the stored user's first name when there
 * is one. After two seconds it moves on to onboarding, city selection or the main screen. onCreate
 * builds the greeting once, while the countdown that triggers navigation is created in every
 * onResume and cancelled in every onPause.
 */
package com.zaldanix.lapy.ui.greetings;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.onboarding.OnboardingActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.Calendar;

import javax.inject.Inject;

import app.ui.common.PreferenceStorage;

import app.mvp.InjectableActivity;

public class GreetingsActivity extends InjectableActivity {

    TextViewFontExt titleView;
    ImageView backImage;
    CountDownTimer timer;
    /**
     * Countdown length in milliseconds before openNextScreen runs.
     */
    private long delayMillis = 2000;

    @Inject
    PreferenceStorage preferencesHelper;

    /**
     * Onboarding comes first; with no saved city, city selection opens with from_tutorial so it
     * starts the main screen itself. This activity then finishes, so back from the next screen
     * does not come here and start it again.
     */
    private void openNextScreen(){
        if (preferencesHelper.shouldShowTutorial()) {
            startActivity(new Intent(this, OnboardingActivity.class));
        } else if (preferencesHelper.getCity() == null) {
            Intent intent = new Intent(this, CitySelectActivity.class);
            intent.putExtra("from_tutorial", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void init() {
        // Hour ranges: 0–3 night, 4–8 morning, 9–17 day, 18–22 the good_afternoon string, and 23
        // night again. For example, 18:30 gives hour 18 and good_afternoon. Both night ranges
        // reuse the good_afternoon image.
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        String greeting;
        if(hours < 4){
            greeting = getString(R.string.good_night);
            backImage.setImageResource(R.drawable.good_afternoon);
        }else if(hours < 9){
            greeting = getString(R.string.good_morning);
            backImage.setImageResource(R.drawable.good_morning);
        }else if(hours < 18){
            greeting = getString(R.string.good_day);
            backImage.setImageResource(R.drawable.good_day);
        }else if(hours < 23){
            greeting = getString(R.string.good_afternoon);
            backImage.setImageResource(R.drawable.good_afternoon);
        }else{
            greeting = getString(R.string.good_night);
            backImage.setImageResource(R.drawable.good_afternoon);
        }
        User user = preferencesHelper.getUser();
        // With a user, the text becomes the greeting, a comma, a new line, the first name and "!";
        // without one, only "!" is appended.
        if (user != null) {
            greeting = String.format("%s,\n%s!", greeting, user.getFirstname());
        }else{
            greeting = greeting + "!";
        }
        titleView.setText(greeting);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.greetings_activity);
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.txtTitle);
        backImage = findViewById(R.id.imgBack);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops a pending navigation when the screen is left before the countdown ends.
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer on each resume restarts the full delay. It ticks every 100 ms but does
        // nothing per tick; only onFinish acts.
        timer = new CountDownTimer(delayMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                openNextScreen();
            }
        };
        timer.start();
    }
}
