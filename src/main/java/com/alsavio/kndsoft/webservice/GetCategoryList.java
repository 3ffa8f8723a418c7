package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.SoapObject;

public class GetCategoryList {

	public int AppId;
	private static final String METHOD_NAME = "GetCategoriesList";
	private static final String NAMESPACE = "http://tempuri.org/";
	
	public SoapObject GetSoapParams() {
		SoapObject requestSoapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		requestSoapObject.addProperty("AppId", AppId);
		return requestSoapObject;
	}

	public String GetSoapAction() {
		// The namespace already ends in a slash, so the method name is appended directly.
		return NAMESPACE + METHOD_NAME;
	}
}
