/*
 * Drives VoiceRecorder through the record button in both screens, with Robolectric's looper
 * standing in for real time. The tests cover a normal note, a forum reply, missing permissions, a
 * release before one second and the automatic stop at two minutes. Each press that starts
 * recording waits CUE_MS extra, the length registered for the raw audio_recoding sound, before the
 * recording time counts.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.nobrokerhood.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.common.ApiKey;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    /**
     * Also the duration given to the audio_recoding media info in setUp; the press timings add it
     * on top of the recording time.
     */
    private static final int CUE_MS = 300;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots, and every test has other external files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Without this registration the shadow MediaPlayer cannot load the raw sound resource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio_recoding),
                new ShadowMediaPlayer.MediaInfo(CUE_MS, 0));
    }

    private static <T extends Activity> T launch(Class<T> screen) {
        // Both permissions are granted before the activity is built, so the first press records
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void press(Activity activity, int action, long thenMs) {
        // The event hits the record button at (1, 1), inside its bounds, so the button's touch
        // listener receives it.
        activity.findViewById(R.id.record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        // Idling the main looper for thenMs runs the timer and recorder callbacks that fall due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMs));
    }

    @Test
    public void chatNoteIsRecordedAndAddedToTheChat() {
        ChatActivity chat = launch(ChatActivity.class);
        TextView timer = chat.findViewById(R.id.timer);
        press(chat, MotionEvent.ACTION_DOWN, CUE_MS + 3500);
        // After 3.5 s of recording the timer reads "00:03", so the display drops the partial
        // second.
        assertEquals("00:03", timer.getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.record_icon).getVisibility());

        press(chat, MotionEvent.ACTION_UP, 20);
        assertEquals("Recording completed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(1, chat.messages.size());
        Uri note = Uri.parse(chat.messages.get(0).get(ApiKey.PAYLOAD.key));
        // The note comes back as a content URI from the app's FileProvider authority, not as a
        // file path.
        assertEquals("content://com.app.nobrokerhood.provider", note.getScheme() + "://" + note.getAuthority());
        // The file name holds a number, as in recording_17.aac.
        assertTrue(note.getPath(), note.getPath().matches("/audio/recording_\\d+\\.aac"));
    }

    @Test
    public void forumReplyGetsTheNote() {
        ForumDetailOrReplyActivity forum = launch(ForumDetailOrReplyActivity.class);
        press(forum, MotionEvent.ACTION_DOWN, CUE_MS + 2500);
        press(forum, MotionEvent.ACTION_UP, 20);
        TextView replyAudio = forum.findViewById(R.id.reply_audio);
        assertEquals(View.VISIBLE, replyAudio.getVisibility());
        assertTrue(replyAudio.getText().toString().startsWith("Voice note: content://com.app.nobrokerhood.provider/audio/recording_"));
    }

    @Test
    public void withoutPermissionItAsksAndRecordsNothing() {
        // Built without launch, so neither permission is granted.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        press(chat, MotionEvent.ACTION_DOWN, CUE_MS + 2000);
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        // The test expects the request code 2207 and both permissions, listed media first and
        // microphone second.
        assertEquals(2207, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // The timer stays hidden, which shows that recording did not start.
        assertEquals(View.GONE, chat.findViewById(R.id.timer).getVisibility());
        press(chat, MotionEvent.ACTION_UP, 20);
        assertEquals(0, chat.messages.size());

        // Media access alone is not enough: the microphone permission is asked for as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        press(chat, MotionEvent.ACTION_DOWN, CUE_MS + 2000);
        // With only READ_MEDIA_AUDIO granted the timer stays hidden, so both permissions are
        // needed before recording starts.
        assertEquals(View.GONE, chat.findViewById(R.id.timer).getVisibility());
    }

    @Test
    public void releaseBeforeOneSecondDeliversNothing() {
        ChatActivity chat = launch(ChatActivity.class);
        press(chat, MotionEvent.ACTION_DOWN, CUE_MS + 900);
        // After 900 ms the timer still reads "00:00", and the release that follows delivers no
        // message.
        assertEquals("00:00", ((TextView) chat.findViewById(R.id.timer)).getText().toString());
        press(chat, MotionEvent.ACTION_UP, 20);
        assertEquals(0, chat.messages.size());
    }

    @Test
    public void recordingStopsByItselfAtTwoMinutes() {
        ChatActivity chat = launch(ChatActivity.class);
        // 125 s is past the two-minute limit, so the recorder stops before any release and
        // delivers the note itself.
        press(chat, MotionEvent.ACTION_DOWN, CUE_MS + 125_000);
        TextView timer = chat.findViewById(R.id.timer);
        assertEquals(View.GONE, timer.getVisibility());
        // The timer is hidden but keeps its last text, "02:00".
        assertEquals("02:00", timer.getText().toString());
        assertEquals("Recording cannot be more that 2 mins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, chat.messages.size());
    }
}
