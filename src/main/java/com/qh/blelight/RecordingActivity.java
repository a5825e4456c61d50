/*
 * Shows a recording screen with a microphone image and four circle images, hiding all the circles
 * when it is created. The back key is intercepted so it opens the home screen and leaves this
 * activity running instead of finishing it.
 */
package com.qh.blelight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.qh.ikan.R;

public class RecordingActivity extends Activity {

    public ImageView img_microphone, img_circle1, img_circle2, img_circle3,
            img_circle4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        init();
        // Starts in state 0, so no circle is visible at first.
        setCircleShow(0);
    }

    private void init() {
        img_microphone = (ImageView) findViewById(R.id.img_microphone);
        img_circle1 = (ImageView) findViewById(R.id.img_circle1);
        img_circle2 = (ImageView) findViewById(R.id.img_circle2);
        img_circle3 = (ImageView) findViewById(R.id.img_circle3);
        img_circle4 = (ImageView) findViewById(R.id.img_circle4);
    }

    /**
     * Only type 0 is handled, hiding all four circles; any other value leaves their visibility
     * unchanged.
     */
    private void setCircleShow(int type) {
        switch (type) {
            case 0:
                img_circle1.setVisibility(View.GONE);
                img_circle2.setVisibility(View.GONE);
                img_circle3.setVisibility(View.GONE);
                img_circle4.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 点击返回键时回到桌面，不结束Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The home intent is started from this activity with a new-task flag, so the launcher
            // opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
