/*
 * Base activity that gives its screens permission checks and requests through the AndroidX compat
 * calls. It also provides setUpVoiceRecorder, which ties the record button's touch events to a
 * VoiceRecorder built over the timer, record icon and input views. Subclasses must call
 * setUpVoiceRecorder after setContentView, because it finds these views by id.
 */
package com.app.nobrokerhood.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;

import app.common.VoiceRecorder;

/**
 * Base of the screens that ask for runtime permissions and record voice notes.
 */
public class PermissionActivity extends Activity {

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Joins the composer's views to a VoiceRecorder: holding the record button records, letting
     * go stops.
     */
    protected void setUpVoiceRecorder() {
        // Each call builds a new recorder and replaces the button's touch listener, so only the
        // latest recorder is driven.
        VoiceRecorder voiceRecorder = new VoiceRecorder(this, findViewById(R.id.timer), findViewById(R.id.record_icon), findViewById(R.id.input));
        findViewById(R.id.record).setOnTouchListener((view, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                voiceRecorder.startRecording();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                voiceRecorder.stopRecording();
            }
            // Consuming every event keeps the button receiving the rest of the gesture after DOWN,
            // and keeps the view's own touch handling from running.
            return true;
        });
    }
}
