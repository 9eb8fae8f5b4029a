/*
 * Checks how ColorEntry reads its byte form: the texts it keeps, and how the hex text becomes rgb
 * and argb.
 */
package net.renrovex.comex.widget;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ColorEntryTest {

	/**
	 * Builds the layout ColorEntry parses: four length bytes, then hex, code, name and label in
	 * ISO-8859-1, one byte per character, so "Añil" takes 4 bytes.
	 */
	private static ColorEntry entry(String hex, String code, String name, String label) {
		byte[] text = (hex + code + name + label).getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = new byte[text.length + 4];
		b[0] = (byte) hex.length();
		b[1] = (byte) code.length();
		b[2] = (byte) name.length();
		b[3] = (byte) label.length();
		System.arraycopy(text, 0, b, 4, text.length);
		return new ColorEntry(b);
	}

	@Test
	public void parsesTheLengthPrefixedTextsAndTheColour() {
		ColorEntry e = entry("FF8000", "B2-07", "Añil", "Azul");
		assertEquals("B2-07", e.code);
		assertEquals("Añil", e.name);
		assertEquals("Azul", e.label);
		assertArrayEquals(new int[] {255, 128, 0}, e.rgb);
		// The parsed colour gets full alpha, so "FF8000" becomes 0xFFFF8000.
		assertEquals(0xFFFF8000, e.argb);
	}

	@Test
	public void aBadHexValueLeavesTheColourUnsetButKeepsTheTexts() {
		ColorEntry e = entry("XYZ", "C1-01", "Gris", "Ñ");
		// "XYZ" is not hex, so argb stays 0 and rgb stays all zero.
		assertEquals(0, e.argb);
		assertArrayEquals(new int[3], e.rgb);
		assertEquals("C1-01", e.code);
		assertEquals("Gris", e.name);
		assertEquals("Ñ", e.label);
	}
}
