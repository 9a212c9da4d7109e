/*
 * Hooks the shake sensor callback to the coin surface, starting a flip through the effects of the
 * surface's CoinState when the keyguard does not block input.
 */
package app.coin;

import android.app.KeyguardManager;
import android.content.Context;

import com.zalvonex.Log;
import com.zalvonex.android.core.shake.ShakeSensorEventListener;
import com.zalvonex.cointoss.CoinSurface;

/**
 * Starts a coin flip on a vertical shake unless the device is locked.
 */
public final class VerticalShakeListener extends ShakeSensorEventListener {
    public final CoinSurface surface;

    public VerticalShakeListener(final CoinSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onVerticalShake() {
        try {
            final KeyguardManager keyguardManager =
                    (KeyguardManager) surface.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
                return;
            }
        } catch (final SecurityException e) {
            Log.warn("Security error checking keyguard: %s", e.getMessage());
        } catch (final RuntimeException e) {
            Log.warn("Runtime error checking keyguard: %s", e.getMessage());
        }
        final CoinState state = surface.state;
        // Effects play only once the state marks them ready, so a shake before setup does nothing.
        if (state.effectsReady) {
            state.effects.playStartEffects();
        }
    }
}
