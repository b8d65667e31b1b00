/*
 * Builds a three-row list through ItemAdapter.Builder on a bare Robolectric activity. The test
 * checks that the view binder fills each row from its position and that a click inside a row
 * reports that position and the adapter itself.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    @Test
    public void rowsBindTheirItemsAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<String> items = Arrays.asList("one", "two", "three");
        // A lambda can only write to an effectively final variable, so the click results go into
        // array slots: index 0 holds the position and index 1 the adapter.
        Object[] clicked = new Object[2];
        new ItemAdapter.Builder(activity, items, R.layout.item_message)
                .withViewIds(R.id.message_text)
                .withViewBinder((position, views) -> ((TextView) views.get(R.id.message_text)).setText(items.get(position)))
                .withClickListener((view, position, adapter) -> {
                    clicked[0] = position;
                    clicked[1] = adapter;
                })
                .attachTo(list);
        // Running the main looper lets the pending layout pass create and bind the rows.
        shadowOf(Looper.getMainLooper()).idle();

        // All three rows fit on Robolectric's default screen, so each item has a child view.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(items.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.message_text)).getText().toString());
        }
        // The click is on the TextView registered through withViewIds, not on the row, so the
        // listener must be attached to that id.
        list.getChildAt(1).findViewById(R.id.message_text).performClick();
        assertEquals(1, clicked[0]);
        // assertSame asserts that the adapter passed to the listener is the very object attached
        // to the list.
        assertSame(list.getAdapter(), clicked[1]);
    }
}
