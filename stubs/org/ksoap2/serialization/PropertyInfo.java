package org.ksoap2.serialization;

/**
 * Stand-in for the SOAP library's property description: a name, a type (a Class) and a value.
 */
public class PropertyInfo {

	public static final Class<Integer> INTEGER_CLASS = Integer.class;

	public String name;
	public Object type;
	public Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
