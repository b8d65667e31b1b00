/*
 * Records a voice note from the microphone into an AAC file and hands it to the hosting chat or
 * forum screen as a FileProvider URI. startRecording checks permissions, plays a short cue sound
 * and, once the cue ends, creates the file, the one-second timer and the MediaRecorder. Each timer
 * tick updates the mm:ss label, and the 120th tick stops recording. stopRecording releases the
 * recorder, hides the recording UI and delivers the file only if at least one second was counted.
 * The active flag, the recording flag and elapsedTime are shared between these steps.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.activities.PermissionActivity;
import com.app.nobrokerhood.utilities.RichEditText;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";
    /**
     * Static, so it is shared by all instances. A value of -1 means no tick yet, and the first
     * tick brings it to 0 and shows the recording UI.
     */
    private static int elapsedTime = -1;

    private Activity activity;
    private MediaRecorder recorder = null;
    private Runnable timerTask;
    private Handler handler;
    private File outputFile = null;
    private TextView timerView;
    private ImageView recordIcon;
    private EditText inputField;
    private boolean active = false;
    private boolean recording;

    public VoiceRecorder(Activity activity, TextView timerView, ImageView recordIcon, RichEditText inputField) {
        this.activity = activity;
        this.timerView = timerView;
        this.recordIcon = recordIcon;
        this.inputField = inputField;
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds but prints only minutes and
     * seconds, each padded to two digits. For example, 125 gives 0 hours, 2 minutes and 5 seconds,
     * so "02:05". With the 120-second cap, the largest value shown is "02:00".
     */
    private static String formatDuration(long seconds) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Extract the days, hours, and minutes from the seconds

        long day = timeUnit.toDays(seconds);
        long hours = timeUnit.toHours(seconds) - TimeUnit.DAYS.toHours(day);
        long minute = timeUnit.toMinutes(seconds) - TimeUnit.DAYS.toMinutes(day) - TimeUnit.HOURS.toMinutes(hours);
        long second = timeUnit.toSeconds(seconds) - TimeUnit.DAYS.toSeconds(day) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minute);

        // Build the formatted string
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);

        return sb.toString();
    }

    private void createTimer() {
        try {
            if (handler != null) {
                // Drops ticks still queued from an earlier timer before a new handler replaces it.
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            timerTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Ticks end once stopRecording clears active, or before the recorder has
                        // started.
                        if (!active || !recording) {
                            return;
                        }
                        elapsedTime++;
                        if (elapsedTime == 0) {
                            updateRecordingUi(true);
                        }
                        timerView.setText(formatDuration(elapsedTime));
                        // The next tick is queued before the cap check; at 120, stopRecording
                        // removes it and clears the handler.
                        handler.postDelayed(this, 1000);
                        if (elapsedTime == 120) {
                            stopRecording();
                            DialogUtils.getInstance().showErrorMessage("Recording cannot be more that 2 mins", activity);
                        }
                        AppLogger.logDebug(TAG, "audioRecording run: elapsedTime " + elapsedTime);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            };
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void updateRecordingUi(boolean show) {
        try {
            if (show) {
                timerView.setVisibility(View.VISIBLE);
                recordIcon.setVisibility(View.VISIBLE);
                inputField.setHint("");
                // Fading from 0 to 1 over 500 ms and reversing without end makes the icon blink
                // once per second.
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                recordIcon.startAnimation(animation);
            } else {
                recordIcon.setAlpha(1f);
                recordIcon.clearAnimation();
                recordIcon.setVisibility(View.GONE);
                timerView.setAlpha(1f);
                timerView.setVisibility(View.GONE);
                inputField.setHint(activity.getString(R.string.type_a_message));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * If permission is missing, this requests it with code 2207 and returns, so it must be called
     * again once granted. On Android 13 and later both READ_MEDIA_AUDIO and RECORD_AUDIO are
     * checked and requested.
     */
    public void startRecording() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The activity is cast to PermissionActivity, so a host of any other type throws
                // here and the exception is only logged.
                if (!((PermissionActivity) this.activity).checkPermission(Manifest.permission.READ_MEDIA_AUDIO)
                        || !((PermissionActivity) this.activity).checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    ((PermissionActivity) this.activity).requestPermission(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO}, 2207);
                    return;
                }
            } else {
                if (DialogUtils.isAudioPermissionRequired(this.activity)) {
                    DialogUtils.requestAudioPermission((PermissionActivity) this.activity, 2207);
                    return;
                }
            }
            // Set before the cue sound so that a stop during the cue makes the completion handler
            // give up.
            active = true;

            // Recording begins only when this cue completes, so the cue is not captured.
            MediaPlayer mediaPlayer = MediaPlayer.create(this.activity, R.raw.audio_recoding);
            mediaPlayer.setVolume(0.03f, 0.03f);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(@NonNull MediaPlayer mp) {
                    try {
                        mediaPlayer.release();
                        // Stopped during the cue: no file or recorder is made, and with
                        // elapsedTime still -1 nothing is delivered.
                        if (!active) {
                            stopRecording();
                            return;
                        }
                        File audioDir = activity.getExternalFilesDir("Audio");
                        if (audioDir == null) {
                            return;
                        }
                        audioDir.mkdirs();

                        outputFile = new File(audioDir, "recording_" + System.currentTimeMillis() + ".aac");
                        AppLogger.logDebug(TAG, "audioRecording start: " + outputFile);
                        // Must run before the postDelayed below, because it creates the handler
                        // used there.
                        createTimer();

                        recorder = new MediaRecorder();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                        // MediaRecorder needs this order: source, then format, encoder and output
                        // file, then prepare and start.
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        recorder.setOutputFile(outputFile.toString());

                        recorder.prepare();
                        recorder.start();

                        // Set only after start succeeds, so stopRecording calls stop only on a
                        // started recorder.
                        recording= true;
                        handler.postDelayed(timerTask, 0);
                        if (active) {
                            DialogUtils.getInstance().showMessage("Recording started", activity);
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            });


        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void stopRecording() {
        try {
            // Cleared first so that a pending timer tick or cue completion sees the stop and
            // returns.
            active = false;
            try {
                if (recorder != null) {
                    if (recording) {
                        // If stop throws, as MediaRecorder does when no valid data was recorded,
                        // the inner catch logs it and the fields below are still cleared.
                        recorder.stop();
                    }
                    recorder.reset();
                    recorder.release();
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            recorder = null;
            recording = false;
            // Cancels the tick loop and drops the handler, so a later start creates a fresh one.
            if (handler != null && timerTask != null) {
                handler.removeCallbacks(timerTask);
                handler.removeCallbacksAndMessages(null);
                handler = null;
                timerTask = null;
            }

            updateRecordingUi(false);

            // An elapsedTime of 0 or less means the timer never passed 00:00, for example when
            // stopped within the first second, so the file is not delivered. Either way it is
            // reset to -1 for the next recording.
            if (elapsedTime <= 0) {
                elapsedTime = -1;
                return;
            }
            elapsedTime = -1;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logDebug(TAG, "audioRecording stopped: " + outputFile);
                    DialogUtils.getInstance().showMessage("Recording completed", activity);
                    // FileProvider throws unless a provider with this authority covers the Audio
                    // directory under external files.
                    Uri fileProviderUri = FileProvider.getUriForFile(activity, "com.app.nobrokerhood.provider", outputFile);
                    AppLogger.logDebug(TAG, "audioRecording stopped fileProviderUri: " + fileProviderUri);
                    // Only ChatActivity and ForumDetailOrReplyActivity receive the URI; for any
                    // other activity the file is left unused.
                    if (activity instanceof ChatActivity) {
                        ((ChatActivity) activity).onAudioRecorded(fileProviderUri);
                    } else if (activity instanceof ForumDetailOrReplyActivity) {
                        ((ForumDetailOrReplyActivity) activity).onAudioRecorded(fileProviderUri);
                    }
                }
            }, 10);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
