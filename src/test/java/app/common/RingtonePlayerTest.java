/*
 * Checks RingtonePlayer against Robolectric's audio, media player and vibrator shadows. The
 * default ringtone is registered as a 1000 ms media file, and the create listener captures each
 * new MediaPlayer. The test then walks through normal mode, stop, silent mode, an ongoing call and
 * a ringtone that fails to load. In each case it asserts whether sound plays and whether the
 * device vibrates.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RingtonePlayerTest {

    @Test
    public void ringsInNormalModeOnlyAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Without registered media info the shadow player cannot load the default ringtone URI, so
        // this must be set before the first playRingtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The listener overwrites the slot for every player created, so created[0] always holds
        // the most recent one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        AudioManager audio = app.getSystemService(AudioManager.class);
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        RingtonePlayer ringtone = RingtonePlayer.getInstance();
        ringtone.playRingtone();
        assertTrue(created[0].isPlaying());
        assertTrue(created[0].isLooping());
        assertTrue(vibrator.isVibrating());
        // The exact vibration pattern and repeat index are pinned, so any change in
        // RingtonePlayer's pattern breaks here.
        assertArrayEquals(new long[]{0, 100, 1000, 1000, 1000, 1000, 1000}, vibrator.getPattern());
        assertEquals(6, vibrator.getRepeat());

        ringtone.stopRingtone();
        assertFalse(created[0].isPlaying());
        assertFalse(vibrator.isVibrating());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ringtone.playRingtone();
        assertFalse(created[0].isPlaying());
        // Silent mode mutes the player but still vibrates.
        assertTrue(vibrator.isVibrating());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setMode(AudioManager.MODE_IN_CALL);
        ringtone.playRingtone();
        // Even in normal ringer mode, MODE_IN_CALL keeps the ringtone from playing.
        assertFalse(created[0].isPlaying());

        // A ringtone that can't be loaded leaves the player unprepared: no sound and no crash.
        audio.setMode(AudioManager.MODE_NORMAL);
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new IOException("no ringtone"));
        // With ASSERT, the shadow fails the test if start or another call is made on a player in
        // the wrong state, such as an unprepared one.
        shadowOf(created[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        ringtone.playRingtone();
        assertFalse(created[0].isPlaying());
        // Vibration goes on even though the sound failed to load.
        assertTrue(vibrator.isVibrating());
    }
}
