/*
 * Holds the image list reply. Slot 0 is the result text and slot 1 the image array, and
 * getPropertyCount, getPropertyInfo, getProperty and setProperty all use that order. register maps
 * the response element and the image array type so that both are parsed into these classes.
 */
package com.alsavio.kndsoft.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetImageListResponse extends BaseObject {

	public ArrayOfFBCom_Images RetImages;
	public String GetImageListResult;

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
			result = GetImageListResult;
			break;
		case 1:
			result = RetImages;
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
		return 2;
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
			info.name = "GetImageListResult";
			info.type = String.class;
			break;
		case 1:
			info.name = "RetImages";
			info.type = ArrayOfFBCom_Images.class;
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
			GetImageListResult = (String) value;
			break;
		case 1:
			try {
				RetImages = (ArrayOfFBCom_Images) value;
			} catch (ClassCastException e) {
				// If the value is not an ArrayOfFBCom_Images, an empty array is stored instead.
				// RetImages is then non-null but holds no images.
				RetImages = new ArrayOfFBCom_Images();
			}
			break;
		default:
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "GetImageListResponse", this.getClass());
		// Registering the array type here lets the RetImages element be parsed into
		// ArrayOfFBCom_Images during the call.
		new ArrayOfFBCom_Images().register(envelope);
	}

}
