package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the SOAP library's SOAP 1.1 envelope (not served by any registry). It writes the
 * request object, and reads the answer's body element into the class mapped for its name, each
 * child element into the property of that name (lists item by item through LiteralArrayVector).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SoapSerializationEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** When true, parameters are written in the method's namespace, as .NET services expect. */
	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyIn;

	private SoapObject bodyOut;
	private final Hashtable<String, Class> classes = new Hashtable<String, Class>();
	private final Hashtable<Class, Marshal> marshals = new Hashtable<Class, Marshal>();

	/** Only SOAP 1.1 is written, whatever the version given. */
	public SoapSerializationEnvelope(int version) {
	}

	public void addMapping(String namespace, String name, Class clazz) {
		classes.put(namespace + ":" + name, clazz);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		addMapping(namespace, name, clazz);
		marshals.put(clazz, marshal);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer xs) throws IOException {
		xs.setPrefix("soap", ENV);
		xs.setPrefix("xsi", XSI);
		xs.setPrefix("xsd", XSD);
		xs.startTag(ENV, "Envelope");
		if (headerOut != null) {
			xs.startTag(ENV, "Header");
			for (Element header : headerOut) {
				header.write(xs);
			}
			xs.endTag(ENV, "Header");
		}
		xs.startTag(ENV, "Body");
		xs.setPrefix(dotNet ? "" : "n0", bodyOut.namespace);
		xs.startTag(bodyOut.namespace, bodyOut.name);
		String childNamespace = dotNet ? bodyOut.namespace : "";
		for (PropertyInfo property : bodyOut.properties) {
			xs.startTag(childNamespace, property.name);
			if (property.value == null) {
				xs.attribute(XSI, "nil", "true");
			} else {
				Marshal marshal = marshals.get(property.value.getClass());
				// No xsi:type attribute is written, unlike the library, which writes one unless
				// implicitTypes is set.
				xs.text(marshal != null ? marshal.writeInstance(property.value) : property.value.toString());
			}
			xs.endTag(childNamespace, property.name);
		}
		xs.endTag(bodyOut.namespace, bodyOut.name);
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
	}

	/** Reads the answer into bodyIn; a SOAP fault is thrown with its faultstring. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if ("Header".equals(p.getName())) {
			skip(p);
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		p.nextTag();
		if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
			String fault = "SOAP fault";
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if ("faultstring".equals(p.getName())) {
					fault = p.nextText();
				} else {
					skip(p);
				}
			}
			throw new IOException(fault);
		}
		Class type = classes.get(p.getNamespace() + ":" + p.getName());
		// An unmapped answer element throws here; the library reads it into a SoapObject instead.
		if (type == null) {
			throw new IOException("No class mapped for " + p.getName());
		}
		bodyIn = read(p, type);
	}

	private Object read(XmlPullParser p, Object type) throws IOException, XmlPullParserException {
		if ("true".equals(p.getAttributeValue(XSI, "nil"))) {
			skip(p);
			return null;
		}
		if (type instanceof Class && KvmSerializable.class.isAssignableFrom((Class) type)) {
			KvmSerializable object;
			try {
				object = (KvmSerializable) ((Class) type).newInstance();
			} catch (Exception e) {
				throw new IOException("Cannot create " + type, e);
			}
			while (p.nextTag() == XmlPullParser.START_TAG) {
				PropertyInfo info = new PropertyInfo();
				int index = findProperty(object, p.getName(), info);
				// Unknown child elements are skipped silently; the library throws for them unless
				// avoidExceptionForUnknownProperty is set.
				if (index < 0) {
					skip(p);
				} else {
					object.setProperty(index, read(p, info.type));
				}
			}
			return object;
		}
		String text = p.nextText();
		Marshal marshal = marshals.get(type);
		if (marshal != null) {
			return marshal.readInstance(text);
		}
		// Only Integer is converted here; the library's built-in marshal also converts boolean and
		// long values.
		return type == PropertyInfo.INTEGER_CLASS ? Integer.valueOf(text.trim()) : text;
	}

	/** Searches from the end, so that a list's next item (index = count) is found first. */
	private static int findProperty(KvmSerializable object, String name, PropertyInfo info) {
		for (int i = object.getPropertyCount(); i >= 0; i--) {
			info.name = null;
			object.getPropertyInfo(i, new Hashtable(), info);
			if (name.equals(info.name)) {
				return i;
			}
		}
		return -1;
	}

	private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = p.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}
}
