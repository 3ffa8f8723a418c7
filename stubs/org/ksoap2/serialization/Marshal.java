package org.ksoap2.serialization;

/**
 * Stand-in for the SOAP library's converter between a Java type and the text of its element.
 */
public interface Marshal {

	/**
	 * The library's versions work on the XML parser and serializer, not on text.
	 */
	Object readInstance(String text);

	String writeInstance(Object value);

	void register(SoapSerializationEnvelope envelope);
}
