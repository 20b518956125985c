/*
 * Checks that getSQLString quotes text and doubles its apostrophes, and that hex text uses two
 * uppercase digits per ASCII character and converts back unchanged.
 */
package com.tornerex.u00660.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SQL literals and the hex form of text. */
public class StringHandlerTest {

    @Test
    public void quotesAndHexRoundTrip() {
        assertEquals("'O''Brien'", StringHandler.getSQLString("O'Brien"));
        assertEquals("0A41", StringHandler.getStringToHex("\nA"));
        assertEquals("a\tb\n", StringHandler.getHexToString(StringHandler.getStringToHex("a\tb\n")));
    }
}
