/*
 * Robolectric tests of the options bottom sheet on the toss screen and of OptionStorageImpl's
 * loading. setUp stores known options before building CoinActivity, so the sheet and the
 * activity's coinPhysics start from cheating rate 30, size 70, sound NEVER and vibrate ALWAYS.
 * openSheet clicks the settings button and idles the looper before finding the sheet by tag; click
 * presses a view inside the sheet's dialog and idles again. The tests cover OK, reset and cancel,
 * a storage that cannot save, the fallbacks for bad stored values, and the privacy link.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.material.slider.Slider;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.storage.OptionStorage;
import com.zalvonex.cointoss.storage.impl.OptionStorageImpl;
import com.zalvonex.cointoss.ui.CoinActivity;
import com.zalvonex.cointoss.ui.OptionsBottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The options sheet opened from the toss screen's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    private CoinActivity activity;
    private OptionStorage storage;

    @Before
    public void setUp() {
        storage = HeadsOrTailsApplication.getDependencies().getOptionStorage();
        storage.save(new Options(30, 70, Options.Sound.NEVER, Options.Vibrate.ALWAYS));
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
    }

    private OptionsBottomSheetDialog openSheet() {
        activity.findViewById(R.id.settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (OptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("OptionsBottomSheetDialog");
    }

    private void click(OptionsBottomSheetDialog sheet, int id) {
        sheet.requireDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the content description of the slider's virtual child 0 from its accessibility node
     * provider, which is the label the slider exposes for accessibility.
     */
    private static String label(Slider slider) {
        return slider.getAccessibilityNodeProvider().createAccessibilityNodeInfo(0).getContentDescription().toString();
    }

    @Test
    public void settingsButtonShowsStoredOptionsAndOkSavesAndApplies() {
        OptionsBottomSheetDialog sheet = openSheet();
        assertEquals(30f, sheet.cheatingRateSlider.getValue(), 0f);
        assertEquals(70f, sheet.coinSizeSlider.getValue(), 0f);
        // The size slider's upper end is 100. The cheating rate label carries a percent sign and
        // the size label does not.
        assertEquals(100f, sheet.coinSizeSlider.getValueTo(), 0f);
        assertEquals(Options.Sound.NEVER, sheet.soundSpinner.getSelectedItem());
        assertEquals(Options.Vibrate.ALWAYS, sheet.vibrateSpinner.getSelectedItem());
        assertTrue(label(sheet.cheatingRateSlider), label(sheet.cheatingRateSlider).contains("30%"));
        assertFalse(label(sheet.coinSizeSlider).contains("%"));

        // Spinner index 0 is Sound.ALWAYS and index 2 is Vibrate.NEVER, as the saved values below
        // show; idling lets posted selection callbacks run before OK.
        sheet.cheatingRateSlider.setValue(80f);
        sheet.coinSizeSlider.setValue(20f);
        sheet.soundSpinner.setSelection(0);
        sheet.vibrateSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(sheet, R.id.button_ok);

        // OK closes the sheet, saves all four values and pushes them into coinPhysics.
        assertFalse(sheet.isAdded());
        Options saved = storage.load();
        assertEquals(80, saved.getCheatingRate());
        assertEquals(20, saved.getCoinSize());
        assertEquals(Options.Sound.ALWAYS, saved.getSound());
        assertEquals(Options.Vibrate.NEVER, saved.getVibrate());
        assertEquals(80, activity.coinPhysics.cheatingRate);
        assertEquals(20, activity.coinPhysics.coinSize);
        assertEquals(Options.Sound.ALWAYS, activity.coinPhysics.soundMode);
        assertEquals(Options.Vibrate.NEVER, activity.coinPhysics.vibrateMode);
    }

    @Test
    public void resetShowsStoredValuesAndCancelClosesWithoutSaving() {
        OptionsBottomSheetDialog sheet = openSheet();
        sheet.cheatingRateSlider.setValue(90f);
        sheet.vibrateSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset restores the stored values in the sliders, the spinners and the sheet's vibrate
        // field, and leaves the sheet open.
        click(sheet, R.id.button_reset);
        assertTrue(sheet.isAdded());
        assertEquals(30f, sheet.cheatingRateSlider.getValue(), 0f);
        assertEquals(Options.Vibrate.ALWAYS, sheet.vibrateSpinner.getSelectedItem());
        assertEquals(Options.Vibrate.ALWAYS, sheet.vibrate);

        sheet.coinSizeSlider.setValue(10f);
        // Cancel closes without saving or applying, so size stays 70 in storage and in the
        // physics.
        click(sheet, R.id.button_cancel);
        assertFalse(sheet.isAdded());
        assertEquals(70, storage.load().getCoinSize());
        assertEquals(70, activity.coinPhysics.coinSize);
    }

    @Test
    public void failedSaveKeepsSheetOpenAndTossScreenUnchanged() {
        // Preferences that cannot be opened: load falls back on the defaults, save reports false.
        Context failing = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new SecurityException("denied");
            }
        };
        // Replacing the option storage in the shared dependencies means the sheet opened next
        // reads and writes through the failing one, while the activity keeps the options it loaded
        // in setUp.
        HeadsOrTailsApplication.getDependencies().setOptionStorage(new OptionStorageImpl(failing));
        OptionsBottomSheetDialog sheet = openSheet();
        // Load falls back on the defaults: cheating rate 50 and sound IF_NOT_SILENT.
        assertEquals(50f, sheet.cheatingRateSlider.getValue(), 0f);
        assertEquals(Options.Sound.IF_NOT_SILENT, sheet.soundSpinner.getSelectedItem());

        sheet.cheatingRateSlider.setValue(5f);
        click(sheet, R.id.button_ok);
        // With save failing, OK keeps the sheet open with the entered 5, and the activity still
        // uses the 30 it loaded in setUp.
        assertTrue(sheet.isAdded());
        assertEquals(5f, sheet.cheatingRateSlider.getValue(), 0f);
        assertEquals(30, activity.coinPhysics.cheatingRate);
    }

    @Test
    public void storedValuesOutOfRangeOrUnknownFallBackOnDefaults() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE);
        // 101 is above and -1 below the range 0..100, so both load as 50. The unknown sound name
        // and the missing vibrate key also load as their defaults.
        prefs.edit().putInt("cheatingRate", 101).putInt("coinSize", -1).putString("sound", "LOUD").remove("vibrate").commit();
        Options options = storage.load();
        assertEquals(50, options.getCheatingRate());
        assertEquals(50, options.getCoinSize());
        assertEquals(Options.Sound.IF_NOT_SILENT, options.getSound());
        assertEquals(Options.Vibrate.IF_VIBRATION_MODE, options.getVibrate());

        // The bounds 0 and 100 load as stored, so the range is inclusive at both ends.
        prefs.edit().putInt("cheatingRate", 0).putInt("coinSize", 100).putString("sound", "ALWAYS").commit();
        options = storage.load();
        assertEquals(0, options.getCheatingRate());
        assertEquals(100, options.getCoinSize());
        assertEquals(Options.Sound.ALWAYS, options.getSound());
    }

    @Test
    public void privacyPolicyLinkOpensPage() {
        OptionsBottomSheetDialog sheet = openSheet();
        // The link starts a view intent for the policy page and leaves the sheet open.
        click(sheet, R.id.privacy_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://coinmaker.example/privacy/heads-or-tails.html", intent.getDataString());
        assertTrue(sheet.isAdded());
    }
}
