/*
 * Lets ksoap2 read and write a SOAP array as a plain Vector of items. Subclasses name the item
 * element and its class. register maps both the array type and the item element on an envelope, so
 * items can be built while parsing.
 */
package com.alsavio.kndsoft.webservice;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A literal SOAP array: every item is an element named getItemDescriptor() that is read as an
 * instance of getElementClass(). Item i is property i, and setting the property one past the end
 * appends an item.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class LiteralArrayVector extends Vector implements KvmSerializable {

	protected abstract String getItemDescriptor();

	protected abstract Class getElementClass();

	public void register(SoapSerializationEnvelope envelope, String namespace, String name) {
		envelope.addMapping(namespace, name, this.getClass());
		envelope.addMapping(namespace, getItemDescriptor(), getElementClass());
	}

	@Override
	public Object getProperty(int index) {
		return elementAt(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The index is not used, since every item has the same element name and class.
		info.name = getItemDescriptor();
		info.type = getElementClass();
	}

	@Override
	public void setProperty(int index, Object value) {
		// Indices past the end append rather than fill: with two items, setting index 5 adds the
		// value as item 2.
		if (index < size()) {
			set(index, value);
		} else {
			addElement(value);
		}
	}
}
