/*
 * Holds one category record exchanged with the SOAP service. The KvmSerializable methods address
 * the same four properties by position: getPropertyCount bounds the index, getPropertyInfo names
 * and types each slot, getProperty reads it and setProperty writes it. A property's index must
 * therefore agree across all four methods. register maps the category element name to this class
 * on an envelope.
 */
package com.alsavio.kndsoft.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Categories extends BaseObject {

	public int CategoryId;
	public String CategoryDesc;
	public String CategoryName;
	public String IconUrl;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int property) {
		Object result;

		switch (property) {
		case 0:
			// The int is boxed to an Integer, matching the INTEGER_CLASS type declared for slot 0.
			result = CategoryId;
			break;
		case 1:
			result = CategoryDesc;
			break;
		case 2:
			result = CategoryName;
			break;
		case 3:
			result = IconUrl;
			break;
		default:
			result = null;
			break;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	@Override
	public int getPropertyCount() {
		return 4;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int,
	 * java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "CategoryId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "CategoryDesc";
			info.type = String.class;
			break;
		case 2:
			info.name = "CategoryName";
			info.type = String.class;
			break;
		case 3:
			info.name = "IconUrl";
			info.type = String.class;
			break;
		default:
			break;
		}
		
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
		switch (index) {
		case 0:
			// Parsing the text form accepts either an Integer or a text value such as "42". Text
			// that is not a whole number throws NumberFormatException.
			CategoryId = Integer.parseInt(value.toString());
			break;
		case 1:
			CategoryDesc = (String) value;
			break;
		case 2:
			CategoryName = (String) value;
			break;
		case 3:
			IconUrl = (String) value;
			break;
		default:
			break;
		}

	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "FBCom_Categories",
				this.getClass());
	}

}
