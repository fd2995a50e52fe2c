package com.huawei.devspore.core.model;

import com.huawei.devspore.core.model.exception.DTOTransformException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * One to many <br/>
 * ONE primary Object to MANY secondary Objects<br/>
 * 
 *
 * @param <P> primary class type
 * @param <S> secondary class type
 */
public abstract class NestedDTO<P extends DataObject<?>, S extends DataObject<?>> {

	/**
	 * Raw type so subclasses can fill it through BeanUtils; getSecondaries casts it unchecked to
	 * List of S.
	 */
	private List secondaries;

	/**
	 * get primary object
	 * 
	 * @param primaryDataType primary class
	 * @return a new object by class
	 * @throws DTOTransformException
	 */
	@SuppressWarnings("unchecked")
	public P getPrimary(final Class<P> primaryDataType) throws DTOTransformException {
		P result = null;
		try {
			result = primaryDataType.newInstance();
		} catch (final IllegalAccessException e) {
			throw new DTOTransformException(e);
		} catch (final InstantiationException e) {
			throw new DTOTransformException(e);
		}
		// Copies matching properties of this subclass into a new P; the secondaries list is copied
		// too only if P has that property.
		BeanUtils.copyProperties(this, result);
		return result;
	}

	/**
	 * set primary object
	 * 
	 * @param primary primary class type
	 */
	public void setPrimary(final P primary) {
		BeanUtils.copyProperties(primary, this);
	}

	/**
	 * get secondary objects
	 * 
	 * @return a list that store secondary objects
	 */
	@SuppressWarnings("unchecked")
	public List<S> getSecondaries() {
		// Returns the live list, or null until set or until addSecondary first runs.
		return secondaries;
	}

	/**
	 * set secondary objects
	 * @param secondaries secondary class type
	 */
	public void setSecondaries(final List<S> secondaries) {
		// Keeps the given list itself; later changes by the caller show up here.
		this.secondaries = secondaries;
	}

	/**
	 * Add a secondary object in secondary objects list
	 * 
	 * @param secondaryDTO secondary class type
	 * @throws DTOTransformException
	 */
	public synchronized void addSecondary(final S secondaryDTO) throws DTOTransformException {
		// Lazy creation is inside the synchronized method, so two first calls cannot create two
		// lists; setSecondaries and getSecondaries are not synchronized.
		if (this.secondaries == null) {
			this.secondaries = new ArrayList<S>();
		}
		this.secondaries.add(secondaryDTO);
	}
}
