/*
 * Runs the app under Robolectric as a JUnit test. It starts the local backend from
 * target/backend-data.json, builds MainActivity, and lets the main looper work for a while. It
 * then prints every visible, non-empty text and writes the decor view, drawn at 360x640 dp xxhdpi,
 * to target/start.png. NATIVE graphics mode is what lets draw produce real pixels, and the finally
 * block stops the backend even if a step throws.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * Starts the app: the backend stand-in, then the start activity under Robolectric; prints the texts on the screen
 * and writes target/start.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(new File("target/backend-data.json"));
        try {
            // setup takes the activity through create, start, resume and visible, so the layout
            // exists before the loop below.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 等后台回复与图片加载
            for (int i = 0; i < 40; i++) {
                // idle runs the main-thread tasks queued so far, and the 50 ms sleep lets other
                // threads post more: 40 rounds, about 2 s in all.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Recurses depth first, so texts print in layout order, parent before children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
