/*
 * Drives WebServiceWrapper's SOAP calls against FBCommWSServer, which is started once on its
 * default port before any test runs. The expected counts and fields mirror that server's data
 * file, and the sign-up test reads back the devices the server recorded.
 */
package com.alsavio.kndsoft.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alsavio.kndsoft.webservice.Categories;
import com.alsavio.kndsoft.webservice.FBCom_Images;

import stubservice.FBCommWSServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceWrapperTest {

	private static FBCommWSServer server;

	@BeforeClass
	public static void startService() throws Exception {
		// A second start returns the server already running, so test classes in one JVM share it.
		server = FBCommWSServer.start(FBCommWSServer.DEFAULT_PORT);
	}

	@Test
	public void categoriesComeWithTheirFields() {
		List<Categories> categories = WebServiceWrapper.getCategoriesList(Constants.APP_ID, "");
		assertEquals(2, categories.size());
		Categories first = categories.get(0);
		assertEquals(1, first.CategoryId);
		assertEquals("حيوانات", first.CategoryName);
		assertEquals("Funny animals", first.CategoryDesc);
		assertTrue(first.IconUrl.endsWith("/images/thumb101.png"));
	}

	@Test
	public void pagesHoldDifferentComicsWithAllFields() {
		// Category 1 has fifteen comics at twelve per page, so page 0 is full and page 1 holds the
		// last three.
		List<FBCom_Images> page0 = WebServiceWrapper.getImageList(1, 0, 12, "");
		List<FBCom_Images> page1 = WebServiceWrapper.getImageList(1, 1, 12, "");
		assertEquals(12, page0.size());
		assertEquals(3, page1.size());
		FBCom_Images last = page1.get(2);
		assertEquals(115, last.ImageId);
		assertEquals(1, last.CategoryId);
		assertTrue(last.ImageURL.endsWith("/images/comic115.png"));
		assertTrue(last.ThumnailURL.endsWith("/images/thumb115.png"));
		assertEquals(1, last.Rank);
		assertNotNull(last.CreationDate);
		assertNotEquals(page0.get(0).ImageId, page1.get(0).ImageId);
	}

	@Test
	public void unknownCategoryGivesNoList() {
		// For an unknown category, the server answers with only a message element and no image
		// list.
		assertNull(WebServiceWrapper.getImageList(99, 0, 12, ""));
	}

	@Test
	public void signUpIsRecordedWithTheDeviceModel() {
		int result = WebServiceWrapper.signUp("reg-1", "app", "Pixel Test", "15", 1.5f, 2.5f);
		// The server appends each SignUp and answers with the list's new size, so the last entry
		// is this call.
		Map<String, String> device = server.devices.get(server.devices.size() - 1);
		assertEquals(server.devices.size(), result);
		assertEquals("Pixel Test", device.get("DeviceModel"));
		assertEquals("reg-1", device.get("GoogleID"));
	}
}
