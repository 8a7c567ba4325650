/*
 * Counts down whole seconds on a worker thread and reports start, each tick and finish to a
 * Listener on the handler's thread. start() posts the start code itself. The worker then posts the
 * ticks and the finish, and handleMessage turns those into listener calls. cancel(), detach() and
 * a new start() each stop a run in a different way, through the shared cancelled, generation and
 * listener fields.
 */
package app.ui.common;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CountdownTimer {
    // Message codes: 0 = started, 1 = tick with remaining seconds, 2 = finished.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (listener != null) {
                switch (message.what) {
                    case 0:
                        listener.onCountdownStarted();
                        break;
                    case 1:
                        int seconds = (Integer) message.obj;
                        // Seconds become a UTC time so that mm:ss reads as a duration. For
                        // example, 75 gives "01:15". At 3600 or more the hour is dropped, so 3661
                        // shows "01:01".
                        int millisUntilFinished = seconds * 1000;
                        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                        listener.onTick(sdf.format(new Date(millisUntilFinished)));

                        break;
                    case 2:
                        listener.onFinish(CountdownTimer.this.message);
                        break;
                }
            }
        }
    };
    private String message;
    private Listener listener;
    /**
     * Set by cancel and reset by each start. A running thread sees it only at its next loop check,
     * up to a second later, and then posts no finish.
     */
    volatile boolean cancelled = false;
    /**
     * Incremented by each start. A thread whose captured gen no longer matches stops at its next
     * check and sends no finish.
     */
    private volatile int generation = 0;

    public void detach() {
        // Messages still arrive after this, but handleMessage drops them because the listener is
        // null.
        listener = null;
    }

    public interface Listener {
        void onCountdownStarted();

        void onFinish(String message);

        void onTick(String time);
    }

    /**
     * Posts start, then one tick per second from seconds down to 1, then finish. A value of 0 or
     * less sends start and finish with no ticks. Each call starts a new thread.
     */
    public void start(int seconds) {
        cancelled = false;
        final int gen = ++generation;
        handler.sendEmptyMessage(0);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                int delay = 1 * 1000;

                int i = seconds;

                while (i > 0) {
                    if (cancelled || gen != generation) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = i;
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt does not end the loop. It only cuts that second short.
                        e.printStackTrace();
                    }
                    i--;
                }

                if (gen == generation) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
        );
        th.start();

    }

    public CountdownTimer(String message, Listener listener) {
        this.message = message;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }
}
