/*
 * Callback contract whose single method receives a URL string to report.
 */
package com.alsavio.kndsoft.interfaces;

public interface ReportContentListener {

	public void onReportListener(String url);
	
}
