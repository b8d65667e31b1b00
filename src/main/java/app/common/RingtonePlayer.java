/*
 * Rings for an incoming call with the device's default ringtone and a vibration pattern, using one
 * MediaPlayer and one Vibrator held in static fields. getInstance creates them the first time it
 * is called. playRingtone restarts sound and vibration from scratch on each call, and stopRingtone
 * stops both, gives up audio focus and clears the SettingsContentObserver active flag. Sound
 * starts only in normal ringer mode outside a call, while vibration starts in every mode.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.audio.SettingsContentObserver;

//Singleton
public class RingtonePlayer implements AudioManager.OnAudioFocusChangeListener {
    private static Vibrator vibrator;
    private static RingtonePlayer instance = null;
    private static MediaPlayer player = null;

    private RingtonePlayer() {

    }

    // Static method to create instance of Singleton class.
    public static RingtonePlayer getInstance() {
        try {

            // Setup runs only while instance is null. Because instance is assigned first, if a
            // later step throws, the exception is logged and later calls return the instance
            // without retrying setup.
            if (instance == null) {

                instance = new RingtonePlayer();
                player = new MediaPlayer();
                AudioManager manager = (AudioManager) DoorAppController.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                // The ring stream and looping are chosen only if the ring volume is above zero
                // when the instance is created.
                if (manager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                    player.setAudioStreamType(AudioManager.STREAM_RING);
                    player.setLooping(true);
                }
                if (vibrator == null) {
                    vibrator = (Vibrator) DoorAppController.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return instance;
    }

    public synchronized void playRingtone() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    // Stopping an active ring also abandons audio focus and clears the
                    // SettingsContentObserver flag before the new ring starts.
                    stopRingtone();
                    AppLogger.logInfo("CallRingtoneWrapper", "play ringtone stop");
                }
                AudioAttributes vibAttr = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                // Durations are in milliseconds and alternate off and on, starting with off; 6 is
                // the index where the pattern repeats.
                long pattern[] = {0, 100, 1000, 1000, 1000, 1000, 1000};
                vibrator.vibrate(pattern, 6, vibAttr);
                // stop leaves the player in the stopped state, and reset returns it to idle so
                // that setDataSource is allowed again.
                player.reset();
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                player.setDataSource(DoorAppController.getInstance(), notification);
                player.prepare();
                // Looping keeps the ringtone playing until stopRingtone.
                player.setLooping(true);
                AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getSystemService(Context.AUDIO_SERVICE);

                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        AppLogger.logDebug("MyApp", "Silent mode");
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        AppLogger.logDebug("MyApp", "Vibrate mode");
                        break;
                    // Only this mode starts sound, and not while the phone is in a call; silent
                    // and vibrate modes just log.
                    case AudioManager.RINGER_MODE_NORMAL:
                        AppLogger.logDebug("MyApp", "Normal mode");
                        // Do not ring over an ongoing call
                        if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {

                        } else {
                            player.start();
                        }
                        break;
                }


            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Stops sound and vibration, gives up audio focus and clears the SettingsContentObserver active
     * flag. The next playRingtone resets the stopped player.
     */
    public void stopRingtone() {
        AppLogger.logInfo("CallRingtoneWrapper", "stopRingtone()");
        if (player != null) {
            player.stop();
            AppLogger.logInfo("CallRingtoneWrapper", "stopping Ringtone()");

        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        ((AudioManager) DoorAppController.getInstance().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        SettingsContentObserver.setActive(false);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; losing focus does not stop the ring.
        AppLogger.logVerbose("Tagg", "focus -> " + focusChange);
    }

}
