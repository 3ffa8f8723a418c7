/*
 * Describes a SOAP array whose items are Categories objects, and registers that array type on an
 * envelope so a reply carrying categories can be read into it.
 */
package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfCategories extends LiteralArrayVector {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alsavio.kndsoft.webservice.LiteralArrayVector#
	 * getItemDescriptor()
	 */
	@Override
	protected String getItemDescriptor() {
		// Must match the element name that Categories maps itself to, so each item element is tied
		// to that class.
		return "FBCom_Categories";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.alsavio.kndsoft.webservice.LiteralArrayVector#getElementClass
	 * ()
	 */
	@Override
	protected Class getElementClass() {
		return Categories.class;
	}

	public void register(SoapSerializationEnvelope envelope) {
		super.register(envelope, "http://tempuri.org/", "ArrayOfCategories");
	}
}
