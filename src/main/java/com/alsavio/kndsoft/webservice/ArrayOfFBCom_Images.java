/*
 * Describes a SOAP array whose items are FBCom_Images objects, and registers that array type on an
 * envelope so a reply carrying images can be read into it.
 */
package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFBCom_Images extends LiteralArrayVector {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alsavio.kndsoft.webservice.LiteralArrayVector#
	 * getItemDescriptor()
	 */
	@Override
	protected String getItemDescriptor() {
		// Must match the element name that FBCom_Images maps itself to, so each item element is
		// tied to that class.
		return "FBCom_Images";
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
		return FBCom_Images.class;
	}

	public void register(SoapSerializationEnvelope envelope) {
		super.register(envelope, "http://tempuri.org/", "ArrayOfFBCom_Images");
	}

}
