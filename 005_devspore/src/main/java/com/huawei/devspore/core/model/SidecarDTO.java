package com.huawei.devspore.core.model;

/**
 * D names the data object this DTO extends; K holds extra values with no field in D.
 */
public interface SidecarDTO<D extends DataObject<?>, K> {
	/**
	 * store fields that can not be insert into DataObjects
	 */
	K sidecar();
}
