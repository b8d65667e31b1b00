/*
 * Records two notes in ChatActivity, swipes the first row right with synthetic touch events and
 * checks four things: the reply line names that note, the row slides back, the next note stores it
 * as REPLY_OF, and the line is hidden again.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.common.ApiKey;

@RunWith(RobolectricTestRunner.class)
public class SwipeCallbackTest {
    private static final String FIRST = "content://com.app.nobrokerhood.provider/audio/recording_1.aac";

    @Test
    public void swipedMessageIsTheOneTheNextNoteReplies() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.onAudioRecorded(Uri.parse(FIRST));
        chat.onAudioRecorded(Uri.parse("content://com.app.nobrokerhood.provider/audio/recording_2.aac"));
        // Idling lets the inserted rows be laid out, so getChildAt(0) is the first note's row.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = chat.findViewById(R.id.messages);
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // The gesture starts at x = 10, halfway down the row.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 16 ms apart and 25 px each, take the finger to x = 260, a 250 px drag to
            // the right.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, 10 + step * 25, y, 0));
        }
        // The list draws its rows where the swipe has moved them.
        Canvas canvas = new Canvas();
        list.draw(canvas);
        assertTrue(row.getTranslationX() > 0);
        // The finger lifts at 176 ms, the time of the last move plus one more 16 ms step, at the
        // last move's x.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, 260, y, 0));
        // Two seconds of looper time let the swipe animation finish and onSwiped run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TextView replyLine = chat.findViewById(R.id.reply_line);
        assertEquals("Replying to " + FIRST, replyLine.getText().toString());
        list.draw(canvas);
        // The row is redrawn after the activity's notifyItemChanged, and its translation must be
        // back to zero.
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);

        chat.onAudioRecorded(Uri.parse("content://com.app.nobrokerhood.provider/audio/recording_3.aac"));
        // Index 2 is the third note; its REPLY_OF holds the swiped first note's URI.
        assertEquals(FIRST, chat.messages.get(2).get(ApiKey.REPLY_OF.key));
        assertEquals(View.GONE, replyLine.getVisibility());
    }
}
