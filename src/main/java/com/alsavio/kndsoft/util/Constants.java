package com.alsavio.kndsoft.util;

public class Constants {

	/**
	 * Gates all output of Tools.log.
	 */
	public static final boolean DEBUG = false;
	public static final String LOGTAG = "app_GNS";
	public static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public static final String GCM_PROJECT_ID  = "YOUR_GCM_PROJECT_ID";
	public static final int SPLASHTIME=1000;
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	public static final int Disk_Cash_Size = 50 * 1024 * 1024; 
	public static final String WEB_SERVICE_PRODUCTION_URL = "http://mobile-ws.example/FBCommWS.asmx";
	
	public static final String WEB_SERVICE_TEST_ENV_URL = "http://mobile-ws.example/FBCommWS.asmx";

	public static final String CLIENT_TOKEN = "123456789";
	/**
	 * Points at the test-environment constant, which currently holds the same URL as production;
	 * the system property fbcomm.url points it at another service, such as the stub on this machine.
	 */
	public static final String WEBSERVICE_URL = System.getProperty("fbcomm.url", WEB_SERVICE_TEST_ENV_URL);
	public static final int APP_ID = 1;
	public static final int ITEMS_PER_PAGE = 12;
	

	public static final String ARABIC_LANGUAGE = "ARABIC";
	public static final String ENGLISH_LANGUAGE = "ENGLISH";
	
}
