/*
 * Drives an OpenGL ES 2 coin view that is its own renderer. On the UI thread, taps fire the
 * state's start effects, the shake listener is registered and unregistered with the view's resume
 * and pause, and setCoinCode stores the chosen coin and raises texturesChanged. On the GL thread,
 * onSurfaceCreated builds the shader and textures, onSurfaceChanged builds the projection, and
 * onDrawFrame reloads textures when flagged, advances the CoinState by uptime and draws. The
 * coinCode and texturesChanged fields carry the UI thread's changes over to the GL thread.
 */
package com.zalvonex.cointoss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.coin.CoinState;
import app.coin.VerticalShakeListener;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.model.Coin;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.ui.CoinActivity;
import com.zalvonex.opengl.Matrix4;
import com.zalvonex.opengl.ShaderProgram;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The toss screen's view and its renderer. A tap or a vertical shake starts a flip; each frame
 * advances the state and draws the selected coin from it.
 */
public class CoinSurface extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * The clear colour of the surface, also the background of the ad banner.
     */
    public static int BG_COLOR = Color.rgb(0x1b, 0x3a, 0x2e);

    /**
     * Supplied by the activity; advanced once per frame and read for height, position, spin,
     * rotation and size.
     */
    public final CoinState state;
    public final CoinStorage coinStorage;
    /**
     * Obtained through a cast of getSystemService; every use checks it for null first.
     */
    public final SensorManager sensorManager;
    public final VerticalShakeListener shakeListener;
    public final ShaderProgram shaderProgram = new ShaderProgram();
    public final Coin coin = new Coin();
    /**
     * Three GL texture names indexed like Textures.VARIANTS: 0 heads, 1 tails, 2 rim.
     */
    public final int[] textureIds = new int[3];
    /**
     * Identity until onSurfaceChanged replaces it; onDrawFrame copies it rather than changing it.
     */
    public Matrix4 projectionMatrix = Matrix4.identity();
    /**
     * Volatile because setCoinCode writes it on the UI thread and loadTextures reads it on the GL
     * thread.
     */
    public volatile String coinCode;
    /**
     * Set when the coin changes; the next frame, on the GL thread, loads its textures.
     */
    public volatile boolean texturesChanged;

    public CoinSurface(final CoinActivity activity, final CoinState state) {
        super(activity);
        Check.notNull(state);
        this.state = state;
        // Needs HeadsOrTailsApplication.onCreate to have run, or getDependencies returns null.
        coinStorage = HeadsOrTailsApplication.getDependencies().getCoinStorage();
        coinCode = coinStorage.getSelectedCoin();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shakeListener = new VerticalShakeListener(this);
        // Must come before setRenderer, which starts the GL thread with that client version.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(final String code) {
        Check.notEmpty(code);
        coinCode = code;
        coinStorage.setSelectedCoin(code);
        // Written after coinCode, so a GL thread that sees the flag also sees the new code; GL
        // calls can't run here, so the load waits for the next frame.
        texturesChanged = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Stops shake events while the view is paused; onResume registers the listener again.
            sensorManager.unregisterListener(shakeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer no shake listener is registered, so only taps start a flip.
            if (accelerometer != null) {
                sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_DOWN counts, so one tap gives one start; taps are ignored until
        // state.effectsReady is set.
        if (event.getAction() == MotionEvent.ACTION_DOWN && state.effectsReady) {
            state.effects.playStartEffects();
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        // Scales each colour byte to 0..1, e.g. red 0x1b is 27 and 27/255 ≈ 0.106.
        GLES20.glClearColor(Color.red(BG_COLOR) / 255f, Color.green(BG_COLOR) / 255f, Color.blue(BG_COLOR) / 255f, 1f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        shaderProgram.createFromAssets(getContext(), "shaders/coin.vert", "shaders/coin.frag");
        // A new context has none of the old textures.
        textureIds[0] = textureIds[1] = textureIds[2] = 0;
        // The ids were zeroed first because glDeleteTextures ignores the name 0, so nothing in the
        // new context is deleted.
        loadTextures();
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        GLES20.glViewport(0, 0, width, height);
        // Math.max keeps a zero height from giving an infinite ratio; 1080 by 1920 gives 0.5625.
        projectionMatrix = Matrix4.createPerspective(45f, (float) width / Math.max(height, 1), 1f, 50f);
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // Checked before drawing so a newly chosen coin shows in this same frame.
        if (texturesChanged) {
            loadTextures();
        }
        state.advance((int) SystemClock.uptimeMillis());

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        shaderProgram.use();
        // The camera looks down at the table from the coin's height; rotation 0 shows the front
        // face (tails) and 180 the back face (heads).
        final Matrix4 viewMatrix = projectionMatrix.copy();
        viewMatrix.multiply(Matrix4.createLookAt(0f, 0f, state.height, 0f, 0f, 0f, 0f, 1f, 0f));
        // Holds only the rotations, spin about Z and then flip about X, with no translation or
        // scale, and is passed to the draw as the normal matrix.
        final Matrix4 normalMatrix = Matrix4.identity();
        normalMatrix.rotate(state.spinAngle, 0f, 0f, 1f);
        normalMatrix.rotate(state.rotation, 1f, 0f, 0f);
        // coinSize 0 gives scale 1, 50 gives 2 and 100 gives 3.
        final float scale = 1f + state.coinSize / 50f;
        final Matrix4 modelMatrix = Matrix4.identity();
        modelMatrix.translate(state.currentX, state.currentY, 0f);
        modelMatrix.multiply(normalMatrix);
        modelMatrix.scale(scale, scale, scale);
        coin.draw(shaderProgram, viewMatrix, modelMatrix, normalMatrix);
    }

    /**
     * Runs on the GL thread: replaces the coin's textures by those of the selected coin, or of
     * "usd" when its images can't be read.
     */
    public void loadTextures() {
        // Cleared before coinCode is read, so a change that arrives during the load raises the
        // flag again and is loaded on the next frame rather than lost.
        texturesChanged = false;
        coin.cleanup();
        GLES20.glDeleteTextures(3, textureIds, 0);
        GLES20.glGenTextures(3, textureIds, 0);
        // One read of the volatile, so the load and its error message use the same code.
        final String code = coinCode;
        try {
            loadTextures(code);
        } catch (IOException e) {
            Log.error("Could not load the images of coin %s: %s", code, e.getMessage());
            try {
                // Falls back to the built-in coin, whose images come from the assets.
                loadTextures("usd");
            } catch (IOException e2) {
                Log.error("Could not load the images of coin usd: %s", e2.getMessage());
            }
        }
        // The ids go in the order tails, heads, rim, not in array order.
        coin.initialize(textureIds[1], textureIds[0], textureIds[2]);
    }

    private void loadTextures(final String code) throws IOException {
        for (int i = 0; i < Textures.VARIANTS.length; i++) {
            final Bitmap bitmap = Textures.loadBitmap(getContext(), code, Textures.VARIANTS[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            // Linear filters on both ends; the default minification filter needs mipmaps, which
            // are never generated here.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The pixels now live in GL, so the bitmap's memory is freed at once; if a variant
            // fails, the earlier ones stay uploaded and the fallback overwrites the same ids.
            bitmap.recycle();
        }
    }
}
