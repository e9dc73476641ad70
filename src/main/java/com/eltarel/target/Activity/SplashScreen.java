/*
 * Shows a splash layout with a long toast asking for a tap; the first touch-down starts
 * MainActivity, cancels the toast and closes the splash.
 */
package com.eltarel.target.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.eltarel.target.R;

public class SplashScreen extends Activity {

    Toast toast;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash);
        toast = Toast.makeText(this, "Tap the screen to continue",Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            startActivity(new Intent(this, MainActivity.class));
            toast.cancel();
            finish();
        }
        // Returns true for every event, so all touches are consumed here.
        return true;
    }

    /**
     * Shows the prompt again each time the screen comes back to the foreground.
     */
    protected void onResume() {
        toast.show();
        super.onResume();
    }
}
