/*
 * A Robolectric test used as a runner: it starts the app's launcher activity, or the forum reply
 * screen when the screen property is "forum". It prints the view tree with ids, texts, visibility
 * and bounds, then draws the window into a PNG. NATIVE graphics mode makes Canvas drawing produce
 * real pixels, so the saved image shows the layout.
 */
package com.app.nobrokerhood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, as the launcher does (or the forum reply screen with
 * -Dscreen=forum), prints what the screen shows and saves it as target/screen.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Class<? extends Activity> screen = ForumDetailOrReplyActivity.class;
        if (!"forum".equals(System.getProperty("screen"))) {
            // The package filter limits resolution to this app, so the activity found is the app's
            // own launcher entry; resolveActivity returning null would end the run with a
            // NullPointerException.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
            screen = Class.forName(name).asSubclass(Activity.class);
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println(screen.getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(root, "");
        // setup() has laid out the decor view, so its size is non-zero; createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist; under Maven it does.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Prints one line per view and recurses into children with two more spaces of indent, so the
     * nesting reads as a tree.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry and make getResourceEntryName throw,
                // so the number itself is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" text=\"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        // Visible views get no marker; otherwise GONE or INVISIBLE is appended.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        // Left and top are relative to the parent view, not the screen; for example "[0,48
        // 1080x200]" is a 1080 by 200 view placed 48 pixels below its parent's top.
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
