/*
 * Client for the SOAP service. Each public call builds a fresh envelope, puts the request object
 * from its parameter class in it, registers the expected response type, then posts it and casts
 * the parsed body. newEnvelope applies the shared settings held in the public fields, and
 * Transport does the HTTP exchange. The fields are read on every call, so a change takes effect on
 * the next call.
 */
package com.alsavio.kndsoft.webservice;

import com.alsavio.kndsoft.util.Constants;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public final class FBCommWSSoap {

	public String Address = Constants.WEBSERVICE_URL;

	public Element[] Headers;

	public boolean IsDotNet = true;

	public boolean Debug = true;

	public Marshal[] Marshals = new Marshal[] { new MarshalBase64() };

	/**
	 * Builds a SOAP 1.1 envelope. Each marshal in Marshals is registered so its type can be
	 * written and read; for MarshalBase64 that type is byte arrays sent as base64.
	 */
	private SoapSerializationEnvelope newEnvelope() {
		SoapSerializationEnvelope result = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		result.dotNet = IsDotNet;
		result.headerOut = Headers;

		for (Marshal item : Marshals) {
			item.register(result);
		}

		return result;
	}

	private Object Transport(String soapAction, SoapSerializationEnvelope result)
			throws Exception {
		HttpTransportSE transport;

		// The timeout is 30000 milliseconds, that is, 30 seconds.
		transport = new HttpTransportSE(Address, 30000);

		transport.debug = Debug;

		try {
			transport.call(soapAction, result);
		} catch (Exception ex) {
			throw ex;
		} finally {
			// Runs in finally, so whenever Debug is set the raw request and response are printed
			// to standard error even when the call fails.
			if (transport.debug) {
				System.err.println(transport.requestDump);
				System.err.println(transport.responseDump);
			}
		}

		return result.bodyIn;
	}

	public GetImageListResponse GetImageList(
			GetImageList GetImageList_parameters) throws Exception {
		SoapSerializationEnvelope envelope = newEnvelope();
		SoapObject requestSoapObject = GetImageList_parameters.GetSoapParams();
		envelope.setOutputSoapObject(requestSoapObject);

		GetImageListResponse result = new GetImageListResponse();
		// The mapping must be registered before Transport, because the response is parsed into
		// objects during the call.
		result.register(envelope);
		return (GetImageListResponse) Transport(
				GetImageList_parameters.GetSoapAction(), envelope);
	}
	
	public SignUpResponse SignUp(
			SignUp SignUp_parameters) throws Exception {
		SoapSerializationEnvelope envelope = newEnvelope();
		SoapObject requestSoapObject = SignUp_parameters.GetSoapParams();
		envelope.setOutputSoapObject(requestSoapObject);

		SignUpResponse result = new SignUpResponse();
		result.register(envelope);
		return (SignUpResponse) Transport(
				SignUp_parameters.GetSoapAction(), envelope);
	}

	public GetCategoryListResponse GetCategories(
			GetCategoryList GetCategoryList_parameters) throws Exception {
		SoapSerializationEnvelope envelope = newEnvelope();
		SoapObject requestSoapObject = GetCategoryList_parameters.GetSoapParams();
		envelope.setOutputSoapObject(requestSoapObject);

		GetCategoryListResponse result = new GetCategoryListResponse();
		result.register(envelope);
		return (GetCategoryListResponse) Transport(GetCategoryList_parameters.GetSoapAction(),
				envelope);
	}
}
