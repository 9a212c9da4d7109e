/*
 * Checks RandomStrings, which is given its length and character set when built and draws from a
 * SecureRandom passed on each call. generate must return exactly that many characters, all from
 * the set, and check throws IllegalArgumentException when the length or any character doesn't fit.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.SecureRandom;
import java.util.Arrays;

/** Random strings of a fixed length from a character set, and their check. */
public class RandomStringsTest {

    private final SecureRandom random = new SecureRandom();

    @Test
    public void generatedStringPassesItsCheck() {
        RandomStrings codes = RandomStrings.alphanumeric(8);
        String code = codes.generate(random);
        // The pattern checks both the alphabet and the exact length.
        assertTrue(code.matches("[A-Za-z0-9]{8}"));
        codes.check(code);
    }

    @Test
    public void factoriesDrawFromTheirNamedSets() {
        assertTrue(RandomStrings.digits(20).generate(random).matches("[0-9]{20}"));
        assertTrue(RandomStrings.lowercase(20).generate(random).matches("[a-z]{20}"));
        assertTrue(RandomStrings.uppercase(20).generate(random).matches("[A-Z]{20}"));
    }

    @Test
    public void everyGivenCharacterIsDrawnAndOnlyThose() {
        // With 64 draws from two characters, the chance that one never appears is 2 × 2^-64, small
        // enough to ignore.
        String text = new RandomStrings(64, "ab").generate(random);
        assertTrue(text.matches("[ab]{64}"));
        assertTrue(text.contains("a") && text.contains("b"));
        text = new RandomStrings(64, Arrays.asList('x', 'y')).generate(random);
        assertTrue(text.contains("x") && text.contains("y"));
        // The caller's array is copied.
        char[] chars = {'q'};
        RandomStrings strings = new RandomStrings(3, chars);
        chars[0] = 'z';
        // Changing the array after construction has no effect.
        assertEquals("qqq", strings.generate(random));
        strings.check("qqq");
    }

    @Test
    public void checkRejectsWrongLengthOrForeignCharacters() {
        RandomStrings digits = RandomStrings.digits(4);
        assertThrows(IllegalArgumentException.class, () -> digits.check("123"));
        assertThrows(IllegalArgumentException.class, () -> digits.check("12345"));
        assertThrows(IllegalArgumentException.class, () -> digits.check(""));
        // The exception message is the rejected text itself.
        assertEquals("12a4", assertThrows(IllegalArgumentException.class, () -> digits.check("12a4")).getMessage());
        // A null random source is rejected.
        assertThrows(IllegalArgumentException.class, () -> digits.generate(null));
    }
}
