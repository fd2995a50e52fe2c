package com.huawei.devspore.core.model;

/**
 * top Data Object <br/>
 * Represent a data objects,
 * Ｐersistence Objects into Database 
 *
 * @param <K> Key's generic, like Key = String,
 * 			Key can be : Long, String... etc
 */
public interface DataObject<K> {

	/**
	 * get Key
	 * @return The generic value 
	 */
	public K getId();

	/**
	 * set Key
	 * @param id
	 */
	public void setId(K id);
}
