package com.huawei.devspore.core.model;

import com.huawei.devspore.core.model.exception.DTOTransformException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public abstract class DTOUtil {
	/**
	 * Flattens a nested DTO into one cartesian object per secondary object.
	 * @param nestedDTO
	 * @param cartesianDTOType
	 * @param primaryDataType
	 * @param secondaryDataType
	 * @return list of cartesian objects
	 * @throws DTOTransformException
	 */
	public static <P extends DataObject<?>, S extends DataObject<?>> List<CartesianDataObject<P, S>> toCartesianList(
			final NestedDTO<P,S> nestedDTO, final Class<? extends CartesianDataObject<P, S>> cartesianDTOType,
			final Class<P> primaryDataType, final Class<S> secondaryDataType) throws DTOTransformException {
		final List<CartesianDataObject<P, S>> rtnList = new ArrayList<CartesianDataObject<P, S>>();
		// Throws NullPointerException if the secondaries list was never set or added to.
		for (final S secDO : nestedDTO.getSecondaries()) {
			CartesianDataObject<P, S> cartesianDTO = null;
			try {
				cartesianDTO = cartesianDTOType.newInstance();
			} catch (final InstantiationException e) {
				throw new DTOTransformException(e);
			} catch (final IllegalAccessException e) {
				throw new DTOTransformException(e);
			}
			BeanUtils.copyProperties(secDO, cartesianDTO);
			// Primary properties are copied after the secondary's, so on a shared property name,
			// such as id, the primary value wins.
			BeanUtils.copyProperties(nestedDTO.getPrimary(primaryDataType), cartesianDTO);
			rtnList.add(cartesianDTO);
		}
		return rtnList;
	}

	/**
	 * Builds a nested DTO holding the primary and secondary object of one cartesian object.
	 * @param cartesianDO
	 * @param nestedDTOType
	 * @param primaryDataType
	 * @param secondaryDataType
	 * @return nested DTO
	 * @throws DTOTransformException
	 */
	public static <P extends DataObject<?>, S extends DataObject<?>> NestedDTO<P, S> toNested(final CartesianDataObject<P, S> cartesianDO,
			final Class<? extends NestedDTO<P,S>> nestedDTOType, final Class<P> primaryDataType, final Class<S> secondaryDataType) throws DTOTransformException {
		NestedDTO<P,S> nestedDTO = null;
		try {
			nestedDTO = nestedDTOType.newInstance();
		} catch (final InstantiationException e) {
			throw new DTOTransformException(e);
		} catch (final IllegalAccessException e) {
			throw new DTOTransformException(e);
		}
		nestedDTO.setPrimary(cartesianDO.getPrimary(primaryDataType));
		// The result holds exactly one secondary.
		nestedDTO.addSecondary(cartesianDO.getSecondary(secondaryDataType));
		return nestedDTO;
	}
	
	/**
	 * Merges cartesian objects sharing the same primary id into one nested DTO.
	 * @param cList
	 * @param nestedDTOType
	 * @param primaryDataType
	 * @param secondaryDataType
	 * @return nested DTO, or null if the list is empty
	 * @throws DTOTransformException if the primary ids differ
	 */
	public static <P extends DataObject<?>, S extends DataObject<?>> NestedDTO<P, S> toNested(final List<CartesianDataObject<P, S>> cList,
			final Class<? extends NestedDTO<P,S>> nestedDTOType, final Class<P> primaryDataType, final Class<S> secondaryDataType) throws DTOTransformException {
		NestedDTO<P, S> nested = null;
		// An empty list returns null rather than an empty nested DTO.
		if (cList.size() > 0) {
			nested = toNested(cList.get(0), nestedDTOType, primaryDataType, secondaryDataType);
			for (final CartesianDataObject<P, S> item : cList.subList(1, cList.size())) {
				// Compares ids with equals, so a null primary id throws NullPointerException; ids
				// must also be of the same type to match.
				if (item.getPrimary(primaryDataType).getId().equals(nested.getPrimary(primaryDataType).getId())) {
					nested.addSecondary(item.getSecondary(secondaryDataType));
				} else {
					// Stops on the first item with a different primary id; the list must hold one
					// primary only, not just be sorted by it.
					throw new DTOTransformException(String.format("Not equal primary object in list %s, %s",
							nested.getPrimary(primaryDataType).getId(), item.getPrimary(primaryDataType).getId()));
				}
			}
		}
		return nested;
	}
	
}
