/*
 * Renderer test for the selected coin's textures. It installs one coin, eur, with its three
 * images, selects it, starts CoinActivity and calls the surface's GL callbacks directly. The first
 * part checks that each coin part has the matching texture. The second part deletes one image,
 * asks for the same coin again and draws one frame, which should switch to the built-in images.
 */
package com.zalvonex.cointoss.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvonex.cointoss.CoinSurface;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.ui.CoinActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The renderer draws the selected coin with its own textures (no GL thread here: the test calls it). */
@RunWith(RobolectricTestRunner.class)
public class CoinRendererTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rendererDrawsTheSelectedCoinsTextures() throws Exception {
        // A storage file that lists only eur.
        Files.write(new File(app.getFilesDir(), "headsortails.storage").toPath(), "eur;2;Euro\n".getBytes());
        for (String variant : new String[] {"h", "t", "s"}) {
            Files.copy(Paths.get("stubs/coin-server/data/textures/eur" + variant + ".png"), new File(app.getFilesDir(), "eur" + variant).toPath());
        }
        // Selected before the activity starts, so the surface begins with eur.
        HeadsOrTailsApplication.getDependencies().getCoinStorage().setSelectedCoin("eur");
        // Cleared so the log checks below see only messages from this run.
        ShadowLog.clear();
        CoinSurface surface = Robolectric.buildActivity(CoinActivity.class).setup().get().coinSurface;
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 480, 800);

        // A nonzero program id means the shader program was built.
        assertNotEquals(0, surface.shaderProgram.getProgramId());
        // The texture slots map as index 1 to the front, 0 to the back and 2 to the edge.
        assertEquals(surface.textureIds[1], surface.coin.frontCircle.textureId);
        assertEquals(surface.textureIds[0], surface.coin.backCircle.textureId);
        assertEquals(surface.textureIds[2], surface.coin.edge.textureId);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Could not load")));

        // A coin whose images are gone falls back to the built-in coin's images on the next frame.
        int[] before = surface.textureIds.clone();
        new File(app.getFilesDir(), "eurt").delete();
        // Asking for the same code again makes the next frame reload its images, which now fails
        // for eur.
        surface.setCoinCode("eur");
        surface.state.startFlip();
        // A flip is started first so this frame also advances it; elapsed is 1 afterwards.
        surface.onDrawFrame(null);
        assertNotEquals(before[0], surface.textureIds[0]);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Could not load the images of coin eur")));
        assertEquals(1, surface.state.elapsed);
        assertEquals(surface.textureIds[1], surface.coin.frontCircle.textureId);
    }
}
