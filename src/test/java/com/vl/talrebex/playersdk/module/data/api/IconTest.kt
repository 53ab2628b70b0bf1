/*
 * Writes an Icon holding ClickData and ClickFallbackImages through Java object streams and reads
 * it back, so Icon and both nested types must be serializable and the copy must compare equal to
 * the original by value.
 */
package com.vl.talrebex.playersdk.module.data.api

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class IconTest {

    @Test
    fun iconWithClickDataAndFallbackImagesSurvivesJavaSerialization() {
        val icon = Icon(
            "Why this ad", ClickData("https://example.com/why"), ClickFallbackImages(resource = "https://example.com/i.png"),
            "image/png", 10, 10, "AdChoices", "https://example.com/icon.png", "static", "right", "top"
        )
        // use closes the stream, which flushes it before toByteArray reads the bytes.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(icon) } }.toByteArray()

        assertEquals(icon, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
