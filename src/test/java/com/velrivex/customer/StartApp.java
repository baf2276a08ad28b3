/*
 * Runs the app end to end as a Robolectric test with native graphics on a 360x640dp xhdpi screen.
 * start() builds the launcher, waits until the language list has rows, and clicks the first row.
 * It then takes the Intent the launcher started and builds MainActivity from it, so the main
 * screen gets whatever extras the launcher set. show() dumps the visible texts and renders each
 * screen's decor view into a bitmap.
 */
package com.velrivex.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.view.activities.LanguageSelectionActivity;
import com.velrivex.customer.view.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): starts the stub server and the app's launcher under
 * Robolectric, picks the first language, and for each screen prints its texts and writes a PNG
 * of it to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StubServerTestCase {

    @Test
    public void start() throws IOException {
        // setup() creates, starts, resumes and makes the activity visible, so its views are laid
        // out and have a size when they are drawn.
        LanguageSelectionActivity launcher = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView languages = launcher.findViewById(R.id.rvLanguage);
        waitUntil(() -> languages.getChildCount() > 0);
        show(launcher, "1-language");

        languages.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the Intent in place, and getNextStartedActivity then
        // takes it.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        show(main, "2-main");
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        // The bitmap matches the decor view's size; a view that was never laid out has width or
        // height 0, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The relative path resolves against the working directory, and a folder that already
        // exists is left as it is.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first, so texts appear in layout order. Buttons and edit fields are
        // TextViews, so their text is included too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
