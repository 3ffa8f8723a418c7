/*
 * Common base giving each KvmSerializable data class one shared namespace constant.
 */
package com.alsavio.kndsoft.webservice;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable {
	protected static final String NAMESPACE = "http://tempuri.org/";
}
