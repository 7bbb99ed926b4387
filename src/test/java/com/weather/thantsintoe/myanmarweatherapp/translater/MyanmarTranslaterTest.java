/*
 * Checks the two MyanmarTranslater lookups: condition keys to Myanmar text and ASCII digits to
 * Myanmar digits.
 */
package com.weather.thantsintoe.myanmarweatherapp.translater;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyanmarTranslaterTest {

    @Test
    public void conditionsBecomeMyanmarTextAndOtherWordsStay() {
        assertEquals("\u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u101e\u100a\u1039",
                MyanmarTranslater.getMyanmarText("rain"));
        // Both partly-cloudy keys share one translation; sleet has no entry and, like the
        // capitalised Rain, comes back unchanged, so the lookup is case-sensitive.
        assertEquals(MyanmarTranslater.getMyanmarText("partly-cloudy-day"), MyanmarTranslater.getMyanmarText("partly-cloudy-night"));
        assertEquals("sleet", MyanmarTranslater.getMyanmarText("sleet"));
        assertEquals("Rain", MyanmarTranslater.getMyanmarText("Rain"));
    }

    @Test
    public void digitsBecomeMyanmarDigitsKeepingTheSignAndTheDot() {
        assertEquals("\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049", MyanmarTranslater.getMyanmarNumber("0123456789"));
        // Only digits are swapped; the minus sign and decimal point pass through unchanged, and an
        // empty string stays empty.
        assertEquals("-\u1042\u1045.\u1043", MyanmarTranslater.getMyanmarNumber("-25.3"));
        assertEquals("", MyanmarTranslater.getMyanmarNumber(""));
    }
}
