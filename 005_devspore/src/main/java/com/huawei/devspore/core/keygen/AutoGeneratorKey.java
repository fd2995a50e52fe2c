package com.huawei.devspore.core.keygen;

import java.util.Date;

/**
 * Auto Generator Key
 *
 */
public abstract interface AutoGeneratorKey<U, T> {

	/**
	 * Generate Key
	 *
	 * @param u
	 * @return String Generated Key
	 */
	abstract public String generateKey(U u);

	/**
	 * Get Info
	 *
	 * @param key
	 * @return T Info
	 */
	abstract public T getInfo(String key);

	/**
	 * Has timestamp
	 *
	 * @return boolean True if has a timestamp else False
	 */
	abstract public boolean haveTimestamp();

	/**
	 * Get timestamp
	 *
	 * @param key
	 * @return Date timestamp
	 */
	abstract public Date getTimestamp(String key);

}
