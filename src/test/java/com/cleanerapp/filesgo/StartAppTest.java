/*
 * Launches the app from its launcher intent and renders the home. It saves the home as
 * target/home.png, prints its visible texts, and checks that both home lists are fully bound and
 * show known feature titles. Native graphics mode makes draw() produce real pixels, so the saved
 * image shows the actual layout.
 */
package com.cleanerapp.filesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cleanerapp.filesgo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bianli.cleaner.R;

/**
 * Starts the app from its launcher intent, saves the home to target/home.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void appStartsOnTheHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null intent here means the manifest declares no launcher activity for the package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // setup() runs the activity up to resumed. idle() then runs work it posted, so the lists
        // are filled before they are measured.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View home = activity.findViewById(R.id.main_content);
        // createBitmap rejects a zero width or height, so this line also fails if the home was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the working directory the tests run from.
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(home, texts);
        for (String text : texts) System.out.println(text);

        RecyclerView grid = activity.findViewById(R.id.main_func_list);
        RecyclerView cards = activity.findViewById(R.id.main_card_list);
        // A child count equal to the adapter count means every item was laid out, with none left
        // off-screen. The minimums of 20 and 15 guard against lists that bind only a few items.
        assertEquals(grid.getAdapter().getItemCount(), grid.getChildCount());
        assertTrue(grid.getChildCount() >= 20);
        assertEquals(cards.getAdapter().getItemCount(), cards.getChildCount());
        assertTrue(cards.getChildCount() >= 15);
        assertTrue(texts.contains(context.getString(R.string.cpu_cooler)));
        assertTrue(texts.contains(context.getString(R.string.image_clean)));
    }

    /**
     * Walks the tree depth first and keeps non-empty TextView texts in view order. A view that is
     * not VISIBLE is skipped together with its whole subtree, so hidden text never reaches the
     * list.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
