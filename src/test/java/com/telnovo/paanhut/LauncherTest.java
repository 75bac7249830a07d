/*
 * Checks that the application class is MyApplication and that the package's launch intent opens
 * the home activity, which must show "View all Paan shops". The launcher class is resolved from
 * the intent rather than named in code, so the class-name assertion checks the manifest itself.
 * The screenshot is drawn in native graphics mode at the configured screen qualifiers.
 */
package com.telnovo.paanhut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telnovo.paanhut.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Boots the app as a device would: the application class, then the launcher activity named by the
 * merged manifest. Prints the texts the screen shows and writes target/screenshots/home.png. The
 * README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Comes from the merged manifest's launcher entry. It is null when no launcher activity
        // exists, and then the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs callbacks queued during setup, such as database reads, before the screen's texts
        // are collected.
        TestSupport.idle();

        View root = activity.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        System.out.println("Screen " + launcher.getName() + " shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Written before the assertions, so the image exists even when they fail.
        writePng(root, new File("target/screenshots/home.png"));

        assertEquals("com.telnovo.paanhut.home1.PannHutHomeActivity", launcher.getName());
        assertTrue(texts.toString(), texts.contains("View all Paan shops"));
    }

    private static void writePng(View root, File file) throws Exception {
        // Uses the decor view's laid-out size. The view must already be measured, because a width
        // or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots when needed. The result is ignored, so a folder that already
        // exists does no harm.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
