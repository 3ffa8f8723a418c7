/*
 * Reads the sign-up reply into one integer property, result, and maps the response element to this
 * class.
 */
package com.alsavio.kndsoft.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SignUpResponse extends BaseObject {

	public int result;
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int property) {
		// Only one property exists, so any index returns result, boxed to an Integer.
		return result;
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public int getPropertyCount() {
		return 1;
	}

	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "result";
		info.type = PropertyInfo.INTEGER_CLASS;
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ksoap2.serialization.KvmSerializable#setProperty(int,
	 * java.lang.Object)
	 */
	@Override
	public void setProperty(int index, Object value) {
		// The value's text form is parsed, so a non-numeric reply throws NumberFormatException and
		// a null value throws NullPointerException.
		result = Integer.parseInt(value.toString());
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "SignUpResponse", this.getClass());
	}

}
