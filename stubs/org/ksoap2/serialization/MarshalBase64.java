package org.ksoap2.serialization;

import java.util.Base64;

/**
 * Stand-in for the SOAP library's base64Binary converter: byte[] values travel as base64 text.
 */
public class MarshalBase64 implements Marshal {

	@Override
	public Object readInstance(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	@Override
	public String writeInstance(Object value) {
		return Base64.getEncoder().encodeToString((byte[]) value);
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		// The library also maps SOAP-ENC base64; this stub doesn't.
		envelope.addMapping(SoapSerializationEnvelope.XSD, "base64Binary", byte[].class, this);
	}
}
