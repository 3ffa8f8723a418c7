/*
 * Request parameters for fetching one page of images in a category. GetSoapParams builds the
 * request object and GetSoapAction the action string.
 */
package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.SoapObject;

public class GetImageList {

	public int CategoryId;
	public int PageIndex;
	public int ItemsPerPage;

	private static final String METHOD_NAME = "GetImageList";
	private static final String NAMESPACE = "http://tempuri.org/";

	public SoapObject GetSoapParams() {
		SoapObject requestSoapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// Unset fields are sent as 0, because int fields default to zero.
		requestSoapObject.addProperty("CategoryId", CategoryId);
		requestSoapObject.addProperty("PageIndex", PageIndex);
		requestSoapObject.addProperty("ItemsPerPage", ItemsPerPage);
		return requestSoapObject;
	}

	public String GetSoapAction() {
		return NAMESPACE + METHOD_NAME;
	}
}
