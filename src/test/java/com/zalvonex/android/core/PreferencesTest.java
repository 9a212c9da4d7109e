/*
 * Exercises the Preferences helpers against a real SharedPreferences file under Robolectric, along
 * with ResumeCount and FirstLaunch, which keep their own files. Values are written through an
 * editor with Preferences.put and committed, then read back with the plain SharedPreferences
 * getters. That pins down the key and stored type each put uses. Enums are stored by their names,
 * and a null value leaves the stored entry untouched.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Preferences (enums by name, null values skipped), ResumeCount and FirstLaunch. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * The constant names are upper case, and stored names must match them exactly.
     */
    enum Sound { ON, OFF }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE);

    @Test
    public void valuesRoundTripThroughEditor() {
        SharedPreferences.Editor editor = prefs.edit();
        // The enum is stored as its name. The later test seeds "ON" as a plain string and reads
        // back Sound.ON.
        Preferences.put(editor, "sound", Sound.OFF);
        Preferences.put(editor, "name", "usd");
        // The boxed and primitive overloads both end up as int and long entries, read with getInt
        // and getLong.
        Preferences.put(editor, "rate", Integer.valueOf(50));
        Preferences.put(editor, "size", 3);
        Preferences.put(editor, "time", Long.valueOf(7L));
        Preferences.put(editor, "when", 8L);
        Preferences.put(editor, "vibrate", true);
        Preferences.put(editor, "coins", Set.of("usd", "eur"));
        // commit writes synchronously before the reads that follow.
        editor.commit();
        assertEquals(Sound.OFF, Preferences.get(prefs, "sound", Sound.class));
        // When the key holds a String, safeString returns it and ignores the default.
        assertEquals("usd", Preferences.safeString(prefs, "name", "x"));
        assertEquals(50, prefs.getInt("rate", 0));
        assertEquals(3, prefs.getInt("size", 0));
        assertEquals(7L, prefs.getLong("time", 0));
        assertEquals(8L, prefs.getLong("when", 0));
        assertTrue(prefs.getBoolean("vibrate", false));
        assertEquals(Set.of("usd", "eur"), prefs.getStringSet("coins", null));
    }

    @Test
    public void nullValuesLeaveStoredValuesInPlace() {
        // These values are seeded directly, bypassing the helpers.
        prefs.edit().putString("s", "a").putString("e", "ON").putInt("i", 1).putLong("l", 2L)
                .putStringSet("set", Set.of("x")).commit();
        SharedPreferences.Editor editor = prefs.edit();
        // The casts pick each overload. A null value skips its key rather than removing it.
        Preferences.put(editor, "s", (String) null);
        Preferences.put(editor, "e", (Sound) null);
        Preferences.put(editor, "i", (Integer) null);
        Preferences.put(editor, "l", (Long) null);
        Preferences.put(editor, "set", (Set<String>) null);
        editor.commit();
        assertEquals("a", prefs.getString("s", null));
        assertEquals(Sound.ON, Preferences.get(prefs, "e", Sound.class));
        assertEquals(1, prefs.getInt("i", 0));
        assertEquals(2L, prefs.getLong("l", 0));
        assertEquals(Set.of("x"), prefs.getStringSet("set", null));
    }

    @Test
    public void unknownEmptyOrMissingEnumNamesReadAsNull() {
        // Names are matched case-sensitively, so "on" is unknown. Unknown, empty and missing names
        // all read as null rather than failing.
        prefs.edit().putString("lower", "on").putString("empty", "").commit();
        assertNull(Preferences.get(prefs, "lower", Sound.class));
        assertNull(Preferences.get(prefs, "empty", Sound.class));
        assertNull(Preferences.get(prefs, "missing", Sound.class));
        // A null key is rejected by both get and put.
        assertThrows(IllegalArgumentException.class, () -> Preferences.get(prefs, null, Sound.class));
        assertThrows(IllegalArgumentException.class, () -> Preferences.put(prefs.edit(), null, "v"));
    }

    @Test
    public void safeStringGivesDefaultWhenMissingAndNullForOtherTypes() {
        prefs.edit().putInt("number", 5).commit();
        assertEquals("d", Preferences.safeString(prefs, "missing", "d"));
        // A value of another type gives null, not the default and not a ClassCastException. The
        // default applies only when the key is missing.
        assertNull(Preferences.safeString(prefs, "number", "d"));
    }

    @Test
    public void resumeCountCountsPerFileUntilCleared() {
        // Each name has its own count. clear resets only "a", so its next increment starts again
        // at 1.
        assertEquals(1, ResumeCount.incrementAndGet(context, "a"));
        assertEquals(2, ResumeCount.incrementAndGet(context, "a"));
        assertEquals(1, ResumeCount.incrementAndGet(context, "b"));
        ResumeCount.clear(context, "a");
        assertEquals(1, ResumeCount.incrementAndGet(context, "a"));
    }

    @Test
    public void firstLaunchKeepsTheFirstTimestampUntilReset() {
        // Opens the file and key, "first", that FirstLaunch is observed to use.
        SharedPreferences first = context.getSharedPreferences("com.zalvonex.firstLaunch", Context.MODE_PRIVATE);
        // The clock is read before and after the call to bound the saved stamp.
        long before = System.currentTimeMillis();
        FirstLaunch.onResume(context);
        long stamp = FirstLaunch.getTimestamp(context);
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        // Stores a different stamp, which a later onResume must not overwrite.
        first.edit().putLong("first", 5L).commit();
        FirstLaunch.onResume(context);
        assertEquals(5L, FirstLaunch.getTimestamp(context));
        // reset removes the key entirely.
        FirstLaunch.reset(context);
        assertTrue(!first.contains("first"));
        // getTimestamp alone saves the time, as does a stored negative value.
        long saved = FirstLaunch.getTimestamp(context);
        assertTrue(saved >= before);
        assertEquals(saved, first.getLong("first", -1));
        // A negative stored value is treated as missing and replaced with the current time, which
        // is also saved.
        first.edit().putLong("first", -5L).commit();
        assertNotEquals(-5L, FirstLaunch.getTimestamp(context));
        assertTrue(first.getLong("first", -1) >= before);
    }
}
