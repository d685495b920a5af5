/*
 * Captures System.out while the top-level main() runs, checks the exact UTF-8 text it prints, and
 * restores the original stream in finally.
 */
package com.syvavel.tnwz

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class TestKtTest {
    @Test
    fun mainPrintsTheValueStoredUnderKeyTwo() {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            main()
        } finally {
            System.setOut(old)
        }
        assertEquals("aa11a", out.toString("UTF-8"))
    }
}
