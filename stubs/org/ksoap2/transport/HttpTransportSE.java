package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the SOAP library's HTTP transport: posts the envelope to the service with its
 * SOAPAction and reads the answer back into it. A fault or an HTTP error is thrown.
 */
public class HttpTransportSE {

	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(buffer, "UTF-8");
		serializer.startDocument("UTF-8", null);
		envelope.write(serializer);
		serializer.endDocument();
		byte[] request = buffer.toByteArray();
		requestDump = debug ? new String(request, "UTF-8") : null;
		responseDump = null;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try {
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] response = in == null ? new byte[0] : in.readAllBytes();
			responseDump = debug ? new String(response, "UTF-8") : null;
			// A 500 carries a SOAP fault, which parse throws with its text.
			if (code != 200 && code != 500) {
				throw new IOException("HTTP " + code);
			}
			KXmlParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(response), null);
			envelope.parse(parser);
			// Unlike the SOAP library's transport, where call returns after parsing a fault and
			// the envelope's getResponse then throws it, this stub throws an IOException after
			// parsing any 500 reply that parse itself did not throw on.
			if (code != 200) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			connection.disconnect();
		}
	}
}
