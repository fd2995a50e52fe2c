package com.huawei.devspore.core.model;

/**
 * Object Cloneable <br/>
 * Represent a object can clone it self.
 *
 */
public interface BeanCloneable {
	/**
	 * Clone current object
	 * 
	 * @return A New object
	 */
	public Object cloneBean();

	/**
	 * Clear all of Field's value
	 */
	public void clearFields();
}
