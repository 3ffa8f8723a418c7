/*
 * Runs the static helpers of Tools under Robolectric's Android runtime. Each validator gets
 * accepted and rejected input, and the font, version and relative-time helpers are checked against
 * the app's values.
 */
package com.alsavio.kndsoft.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void validatorsFollowTheirRules() {
		assertTrue(Tools.isValidMobileNumber("01012345678"));
		assertTrue(Tools.isValidMobileNumber("+20-01012345678"));
		// Ten digits, one fewer than the accepted number above, must fail.
		assertFalse(Tools.isValidMobileNumber("0101234567"));
		assertTrue(Tools.isValidNationalId("29001011234567"));
		// Same fourteen characters as the valid id, but ending in a letter.
		assertFalse(Tools.isValidNationalId("2900101123456x"));
		assertTrue(Tools.isValidEmail("me@mail.COM"));
		assertFalse(Tools.isValidEmail("me@mail.museum"));
	}

	@Test
	public void fontsVersionAndAgoComeFromTheApp() {
		for (Tools.FontStyle style : Tools.FontStyle.values()) {
			assertNotNull(Tools.getFontTypeFace(style));
		}
		assertEquals("1.0", Tools.getCurrentApplicationVersion());
		assertEquals("3 minutes ago", Tools.dateTimeToAgo(new Date(System.currentTimeMillis() - 3 * 60000)));
	}
}
