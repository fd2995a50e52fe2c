package com.huawei.devspore.core.model;

import com.huawei.devspore.core.model.exception.DTOTransformException;

import org.springframework.beans.BeanUtils;

/**
 * Flattened row <br/>
 * ONE primary Object combined with ONE secondary Object <br/>
 * 
 *
 * @param <P> primary class type
 * @param <S> secondary class type
 */
public abstract class CartesianDataObject<P extends DataObject<?>, S extends DataObject<?>> {

	/**
	 * get primary object
	 * 
	 * @param primaryDataType primary class
	 * @return a new object by class
	 * @throws DTOTransformException
	 */
	@SuppressWarnings("unchecked")
	public P getPrimary(final Class<P> primaryDataType) throws DTOTransformException {
		// Returns a fresh P filled by matching property names from this flattened row; changes to
		// it do not write back.
		P result = null;
		try {
			result = primaryDataType.newInstance();
		} catch (final InstantiationException e) {
			throw new DTOTransformException(e);
		} catch (final IllegalAccessException e) {
			throw new DTOTransformException(e);
		}
		// Requires a public no-arg constructor on P; otherwise the reflection failure is wrapped
		// in DTOTransformException.
		BeanUtils.copyProperties(this, result);
		return result;
	}

	/**
	 * set primary object
	 * 
	 * @param primary primary class type
	 */
	public void setPrimary(final P primary) {
		// Copies by property name, so a property that both P and S have keeps the value of
		// whichever setter ran last.
		BeanUtils.copyProperties(primary, this);
	}

	/**
	 * get secondary object
	 * 
	 * @param secondaryDataType secondary class
	 * @return a new object by class
	 * @throws DTOTransformException
	 */
	@SuppressWarnings("unchecked")
	public S getSecondary(final Class<S> secondaryDataType) throws DTOTransformException {
		S result = null;
		try {
			result = secondaryDataType.newInstance();
		} catch (final InstantiationException e) {
			throw new DTOTransformException(e);
		} catch (final IllegalAccessException e) {
			throw new DTOTransformException(e);
		}
		BeanUtils.copyProperties(this, result);
		return result;
	}

	/**
	 * set secondary object
	 * 
	 * @param secondary secondary class type
	 */
	public void setSecondary(final S secondary) {
		BeanUtils.copyProperties(secondary, this);
	}
}
