package app.task;

import com.tc.activities.SecondActivity;

/**
 * Holds the activity only and declares no callback methods of its own.
 */
public class SecondActivityListener implements c.b.a.c.a.c_2.d_2 {
    public final SecondActivity activity;

    public SecondActivityListener(SecondActivity activity) {
        this.activity = activity;
    }
}
