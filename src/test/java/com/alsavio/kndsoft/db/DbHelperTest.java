/*
 * Checks DbHelper's favourites table on a fresh database. Two inserts get row ids 1 and 2;
 * deleting row 1 reports one row, deleting it again reports none, and only the second URL remains.
 */
package com.alsavio.kndsoft.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	@Test
	public void deleteRemovesOneFavouriteByRowId() {
		DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
		helper.insertUrl("a");
		helper.insertUrl("b");
		assertEquals(Integer.valueOf(1), helper.DeleteURL(1));
		assertEquals(Integer.valueOf(0), helper.DeleteURL(1));
		assertEquals(Arrays.asList("b"), helper.SelectAllUrls());
	}
}
