/*
 * Wraps the category list reply. Its single RetCategories property is filled from the reply, and
 * register maps both the response element and the category array type.
 */
package com.alsavio.kndsoft.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCategoryListResponse extends BaseObject {
	
	public ArrayOfCategories RetCategories;

	@Override
	public Object getProperty(int property) {
		// There is only one property, so every index returns the same field.
		return RetCategories;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "RetCategories";
		info.type = ArrayOfCategories.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		try {
			RetCategories = (ArrayOfCategories) value;
		} catch (ClassCastException e) {
			// A value of another type is replaced by an empty array instead of failing.
			RetCategories = new ArrayOfCategories();
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "GetCategoriesListResponse", this.getClass());
		new ArrayOfCategories().register(envelope);
	}
}
