/*
 * A compound view that inflates seekbar_two_btn, holding a SeekBar between decrease and increase
 * buttons. The buttons move the progress by one step, staying within 0 and the bar's max. Any
 * change to the bar's progress reaches the ProgressListener through the seek bar's change
 * listener, whether it comes from a drag, a button, setRange or jumpToMax.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class SeekbarTwoButton  extends FrameLayout{

    public interface ProgressListener{

        void onValueChanged(int value);
    }


    SeekBar seekBar;

    View increaseButton;
    View decreaseButton;

    private ProgressListener listener;

    public SeekbarTwoButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        LayoutInflater.from(context).inflate(R.layout.seekbar_two_btn, this);

        seekBar = findViewById(R.id.seek);

        decreaseButton = findViewById(R.id.decrease);
        increaseButton = findViewById(R.id.increase);

        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                increment();

            }


        });

        decreaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // A setProgress that does not change the value raises no event here, which is why
                // setRange also reports on its own.
                if(listener != null){
                    listener.onValueChanged(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public void decrement(){

        int num = this.seekBar.getProgress();
        // The lower bound is 0, so a click at 0 does nothing.
        if(num == 0) return;
        seekBar.setProgress(num-1);
    }

    public void increment(){

        int num = this.seekBar.getProgress();
        // At max, further increments are ignored.
        if (num == seekBar.getMax()) return;
        seekBar.setProgress(num + 1);

    }

    /**
     * The max is capped by maxPrice; for example, max 500 with maxPrice 300 gives a bar from 0 to
     * 300.
     */
    public void setRange(int max, int min, int progress, int maxPrice){

        if(max>maxPrice){
            max = maxPrice;
        }

        this.seekBar.setMax(max);
        this.seekBar.setProgress(progress);

        // Reports the given progress even when setProgress saw no change, so the listener may hear
        // the same value twice.
        if(listener != null){

            listener.onValueChanged(progress);
        }

    }

    public void jumpToMax(){

        this.seekBar.setProgress(this.seekBar.getMax());
    }



    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
