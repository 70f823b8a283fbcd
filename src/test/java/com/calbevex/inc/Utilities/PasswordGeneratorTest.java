/*
 * Checks that PasswordGenerator builds an eight-character password for type ConstantSet.ONE and
 * returns an empty string for another type.
 */
package com.calbevex.inc.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevex.inc.fields.ConstantSet;

import org.junit.Test;

public class PasswordGeneratorTest {

    @Test
    public void strongPasswordHasEightCharactersFromEachGroup() {
        String password = PasswordGenerator.generatePassword(ConstantSet.ONE);
        assertEquals(8, password.length());
        // Each replaceAll keeps one character group, so every group must supply exactly two
        // characters.
        assertEquals(2, password.replaceAll("[^0-9]", "").length());
        assertEquals(2, password.replaceAll("[^A-Z]", "").length());
        assertEquals(2, password.replaceAll("[^a-z]", "").length());
        // What is neither digit nor letter must be exactly two characters from this symbol set.
        assertTrue(password.replaceAll("[0-9A-Za-z]", "").matches("[~`!@#$%^&*()_\\-=+|\\[\\]{}';:,.<>?/]{2}"));
    }

    @Test
    public void otherTypesGiveNoPassword() {
        // One past ConstantSet.ONE stands for any type the generator does not handle.
        assertEquals("", PasswordGenerator.generatePassword(ConstantSet.ONE + 1));
    }
}
