package com.zalvonex.cointoss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import coinserver.CoinServer;

import com.zalvonex.cointoss.ui.CoinActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app here, under Robolectric (README, "Start the app"), with the coin catalogue
 * stand-in on a loopback port: the application, then the manifest's launcher activity. It draws a
 * few frames as the GL thread would, writes target/screenshots/coin.png and prints the log. Not a
 * test: surefire's default includes skip this name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        CoinServer server = CoinServer.start(0, Paths.get("stubs/coin-server/data"));
        System.setProperty("cointoss.server", server.getBaseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View root = activity.getWindow().getDecorView();
            CoinSurface surface = ((CoinActivity) activity).coinSurface;
            surface.onSurfaceCreated(null, null);
            surface.onSurfaceChanged(null, root.getWidth(), root.getHeight());
            for (int i = 0; i < 3; i++) {
                surface.onDrawFrame(null);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/coin.png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
