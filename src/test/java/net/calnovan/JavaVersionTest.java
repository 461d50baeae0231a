/*
 * Checks that versions compare as whole numbers, so "11" counts as at least "8" although it sorts
 * before it as text, and that a null version never counts as at least.
 */
package net.calnovan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaVersionTest {

    @Test
    public void comparesWholeNumbers() {
        assertTrue(JavaVersion.isVersionAtLeast("11", "8"));
        assertTrue(JavaVersion.isVersionAtLeast("8", "8"));
        assertFalse(JavaVersion.isVersionAtLeast("7", "8"));
        assertFalse(JavaVersion.isVersionAtLeast(null, "8"));
    }

};
