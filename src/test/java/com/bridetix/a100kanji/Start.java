/*
 * Launches MainActivity under Robolectric with native graphics, prints the text on each view and
 * saves a PNG of the whole window for a look at the first screen.
 */
package com.bridetix.a100kanji;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app in its host: mvn -B test -Dtest=Start. Prints the screen and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs posted work so layout is done before view sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // ids and names are parallel arrays; both mode buttons print as "mode", and buttons pass
        // the TextView cast.
        int[] ids = {R.id.kanjiV, R.id.meaningV, R.id.meaning2V, R.id.meaning3V, R.id.meaningBtn, R.id.readingBtn};
        String[] names = {"kanji", "answer 1", "answer 2", "answer 3", "mode", "mode"};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(names[i] + ": " + ((TextView) a.findViewById(ids[i])).getText());
        }
        View root = a.getWindow().getDecorView();
        // A window not yet laid out has zero size, and createBitmap rejects that with
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist;
        // PNG ignores the quality value.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
