/*
 * Request parameters for the sign-up call. The four string fields are added directly, and the two
 * coordinates are sent as text.
 */
package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SignUp {

	public String GoogleID;
	public String AppName;
	public String DeviceModel;
	public String OSVersion;
	public float Longitude;
	public float Latitude;

	private static final String METHOD_NAME = "SignUp";
	private static final String NAMESPACE = "http://tempuri.org/";

	public SoapObject GetSoapParams() {
		SoapObject requestSoapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// Properties are added in this order, which fixes their order in the request.
		requestSoapObject.addProperty("GoogleID", GoogleID);
		requestSoapObject.addProperty("AppName", AppName);
		requestSoapObject.addProperty("DeviceModel", DeviceModel);
		requestSoapObject.addProperty("OSVersion", OSVersion);

		// Coordinates are sent as strings
		PropertyInfo pInfo1 = new PropertyInfo();
		pInfo1.setName("Longitude");
		// The float is widened to double before formatting, so 12.5f gives "12.5" but 0.1f gives
		// "0.10000000149011612".
		pInfo1.setValue(Double.valueOf(Longitude).toString());
		// Declaring the type as String keeps the value typed as text in the request.
		pInfo1.setType(String.class);
		requestSoapObject.addProperty(pInfo1);

		PropertyInfo pInfo2 = new PropertyInfo();
		pInfo2.setName("Latitude");
		pInfo2.setValue(Double.valueOf(Latitude).toString());
		pInfo2.setType(String.class);
		requestSoapObject.addProperty(pInfo2);

		return requestSoapObject;
	}

	public String GetSoapAction() {
		return NAMESPACE + METHOD_NAME;
	}

}
