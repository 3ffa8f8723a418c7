package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Stand-in for the SOAP library's serializable type (not served by any registry): an object that
 * the envelope reads and writes property by property.
 */
@SuppressWarnings("rawtypes")
public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
