/*
 * Holds one image record exchanged with the SOAP service: its ids, image and thumbnail addresses,
 * rank and creation time. Six properties are addressed by position, and getPropertyCount,
 * getPropertyInfo, getProperty and setProperty must keep the same index for each field.
 * setProperty turns numeric values into ints and the creation-time text into a Date. register maps
 * the item element name to this class.
 */
package com.alsavio.kndsoft.webservice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FBCom_Images extends BaseObject {

	public int ImageId;
	public int CategoryId;
	public String ImageURL;
	public String ThumnailURL;
	public int Rank;
	public Date CreationDate;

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
			result = ImageId;
			break;
		case 1:
			result = CategoryId;
			break;
		case 2:
			result = ImageURL;
			break;
		case 3:
			result = ThumnailURL;
			break;
		case 4:
			result = Rank;
			break;
		case 5:
			result = CreationDate;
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
		return 6;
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
			info.name = "ImageId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "CategoryId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 2:
			info.name = "ImageURL";
			info.type = String.class;
			break;
		case 3:
			info.name = "ThumnailURL";
			info.type = String.class;
			break;
		case 4:
			info.name = "Rank";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 5:
			info.name = "CreationDate";
			info.type = Date.class;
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
			ImageId = Integer.parseInt(value.toString());
			break;
		case 1:
			CategoryId = Integer.parseInt(value.toString());
			break;
		case 2:
			ImageURL = (String) value;
			break;
		case 3:
			ThumnailURL = (String) value;
			break;
		case 4:
			Rank = Integer.parseInt(value.toString());
			break;
		case 5:
			try {
				// The pattern reads year-month-day, a literal T, then 24-hour
				// hours:minutes:seconds. No zone is set, so the time is read in the JVM's default
				// time zone, and parse ignores any text after the seconds, such as a fraction.
				SimpleDateFormat ft = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				CreationDate = ft.parse(value.toString());
			} catch (Exception e) {
				// On text that does not fit the pattern, the error is only printed, and
				// CreationDate keeps its previous value, which is null on a fresh object.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "FBCom_Images", this.getClass());
	}

}
