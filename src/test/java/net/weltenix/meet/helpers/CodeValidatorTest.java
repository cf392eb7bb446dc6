/*
 * Checks CodeValidator.isValidCode on valid four-character codes, wrong lengths, disallowed
 * characters and null.
 */
package net.weltenix.meet.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The meet code rule that joining rests on: exactly 4 of letters, digits, '_', '-'. */
public class CodeValidatorTest {

    @Test
    public void acceptsOnlyFourAllowedCharacters() {
        assertTrue(CodeValidator.isValidCode("ab-1"));
        assertTrue(CodeValidator.isValidCode("Z_-9"));
        // Lengths 3 and 5 fail even when every character is allowed.
        assertFalse(CodeValidator.isValidCode("abc"));
        assertFalse(CodeValidator.isValidCode("abcde"));
        assertFalse(CodeValidator.isValidCode("ab 1"));
        assertFalse(CodeValidator.isValidCode("ab/1"));
        assertFalse(CodeValidator.isValidCode("q.7w"));
        // Null gives false rather than an exception.
        assertFalse(CodeValidator.isValidCode(null));
    }
}
