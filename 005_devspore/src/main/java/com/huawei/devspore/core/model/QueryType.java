package com.huawei.devspore.core.model;

/**
 * Service Template, a function will been selected according to this QueryType.
 *
 */
public enum QueryType {
	/**
	 * key equal to this value 
	 */
	EQUAL, 
	
	/**
	 * key NotEqual to this value 
	 */
	NOT_EQUAL, 
	
	/**
	 * key like this value
	 */
	FUZZY,
	
	/**
	 * key with this prefixValue
	 */
	PREFIX, 
	
	/**
	 * key with this wildcardValue
	 */
	WILDCARD, 
	
	/**
	 * key with this regexpValue
	 */
	REGEXP, 
	
	/**
	 * key in a range.
	 */
	RANGE,

	/**
	 * key within a array
	 */
	IN, // Multi Values("A", "B", "C")

	/**
	 * key match this value
	 */
	MATCH; // Match multi values

}
