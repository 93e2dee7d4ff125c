/*
 * Drives the app under Robolectric with native graphics, so drawn windows produce real pixels. The
 * main screen is built from the package's launcher intent, and SavedActivity is built from the
 * intent that MainActivity recorded, since Robolectric records started activities rather than
 * launching them.
 */
package com.galviro.beautifulphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galviro.beautifulphoto.stubs.EmulatedDevice;
import com.galviro.beautifulphoto.ui.main.activity.MainActivity;
import com.galviro.beautifulphoto.ui.saved.activity.SavedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app from its launcher intent on the emulated device and saves a picture of
 * each screen under target/. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Must run before the activity is built, so the cameras, GLES version and media store
        // exist when onCreate and onResume open the camera.
        EmulatedDevice.setUp();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galviro.beautifulphoto");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        save(main, "target/main-screen.png");

        // A blank bitmap still gives a valid JPEG for SavedActivity to load.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        File photoFile = new File(main.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photoFile);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        SavedActivity.start(main, photoFile.getPath());
        save(Robolectric.buildActivity(SavedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get(), "target/saved-screen.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The decor view has the size laid out by setup(). A zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream(path);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
