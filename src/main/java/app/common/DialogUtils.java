/*
 * Shows toasts and OK-only alert dialogs through one shared instance, and checks and requests the
 * microphone permission through static helpers. Requests go through
 * PermissionActivity.requestPermission, so only screens built on that base can ask.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.activities.PermissionActivity;

/**
 * Short messages, error dialogs and the audio permission.
 */
public class DialogUtils {
    private static final DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        return instance;
    }

    public void showMessage(String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The sense is inverted: true means the permission is not yet granted and must be requested.
     */
    public static boolean isAudioPermissionRequired(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestAudioPermission(PermissionActivity activity, int requestCode) {
        activity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
