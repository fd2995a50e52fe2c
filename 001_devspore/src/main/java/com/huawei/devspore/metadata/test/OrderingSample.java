/*
 * Builds one sample metadata document for an ordering service with three persistent business
 * objects, two relations between them, four fixed-field references and a generator policy that
 * only enables Lombok. createOrderingSample is the single entry point. It calls the private
 * helpers, wraps their results in MetaDomainObjects and MetaModel, and attaches them with the
 * service definition to an empty document from MetaDocumentBuilder. Each call builds new objects,
 * so documents from separate calls share no instances.
 */
package com.huawei.devspore.metadata.test;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.document.MetaDocumentBuilder;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;
import com.huawei.devspore.metadata.v1.model.AuthorizeType;
import com.huawei.devspore.metadata.v1.model.BOType;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaDomainObjects;
import com.huawei.devspore.metadata.v1.model.MetaField;
import com.huawei.devspore.metadata.v1.model.MetaFixedFieldRef;
import com.huawei.devspore.metadata.v1.model.MetaModel;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.OperationType;
import com.huawei.devspore.metadata.v1.model.RelationType;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.MetaService;
import com.huawei.devspore.metadata.v1.service.MetadataVersion;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class OrderingSample {

	public static MetaDocument createOrderingSample() {
		
		// No tenant model, UUID keys, MySQL 5.6 and service code "ord".
		MetaService service = new MetaService().setName("OrderingService")
			.setCode("ord")
			.setPackageName("com.huawei.camp")
			.setGroupId("com.huawei.camp")
			.setArtifactId("ebizsample")
			.setTenantModel(null)
			.setPrimaryKeyType(PrimaryKeyType.UUID)
			.setArtifactId("ebizsample")
			.setApiVersion("v1")
			.setMetadataVersion(MetadataVersion.V1)
			.setDatabaseVersion(DatabaseVersion.MYSQL5_6);
			
			MetaFixedFieldRef[] ffields = getFixedFields();
			
			// The BOs are copied into an ArrayList because Arrays.asList is fixed-size; the
			// fixed-field list is left as returned by Arrays.asList.
			MetaDomainObjects metaDomainObjects = new MetaDomainObjects()
				.setInternalBOs(new ArrayList<>(Arrays.asList(createBOs())))
				.setFixedFields(Arrays.asList(ffields));
			MetaModel models = new MetaModel()
				.setObjects(metaDomainObjects)
				.setRelations(createRelations());
			
			MetaDocument resultDoc = MetaDocumentBuilder.buildEmptyMetaDocument();
			resultDoc
				.setModel(models)
				.setService(service)
				.setGeneratorPolicy(createGeneratorPolicy());

		return resultDoc;
	}

	/**
	 * OrderDetail and Account have instance-level authorization for CREATE, DELETE and UPDATE,
	 * kept unique and in enum order by the TreeSet; Order has none. These names must match the
	 * relation ends in createRelations.
	 */
	private static final MetaBO[] createBOs() {
		return new MetaBO[] { new MetaBO().setName("Order").setType(BOType.PERSIST).setFields(
			new ArrayList<MetaField>(
				Arrays.asList(new MetaField[] {
					new MetaField().setName("address").setType(FieldType.STRING).setLength(200).setRemark("订单") 
				})
			)),
			new MetaBO().setName("OrderDetail").setType(BOType.PERSIST)
				.setAtzType(AuthorizeType.INSTANCE_LEVEL).setAtzOperations(
				new TreeSet<>(Arrays.asList(OperationType.CREATE, OperationType.DELETE,OperationType.UPDATE))
				).setFields(
					new ArrayList<MetaField>(
						Arrays.asList(new MetaField[] { 
							new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("订单详情") 
						})
				)),
			new MetaBO().setName("Account").setType(BOType.PERSIST)
				.setAtzType(AuthorizeType.INSTANCE_LEVEL).setAtzOperations(
				new TreeSet<>(Arrays.asList(OperationType.CREATE, OperationType.DELETE,OperationType.UPDATE))
				).setFields(
				new ArrayList<MetaField>(
					Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("用户名") })
				) )
		};
	}


	/**
	 * Order aggregates OrderDetail, and one Account relates to many Orders; each end is given by
	 * BO name.
	 */
	private static final List<MetaRelation> createRelations() {
		return new ArrayList<MetaRelation>(
			Arrays.asList(new MetaRelation[] {
				new MetaRelation().setName("rel-order-orderdetail").setPrimary("Order").setSecondary("OrderDetail").setRelationType(RelationType.AGGREGATE),
				new MetaRelation().setName("rel-account-order").setPrimary("Account").setSecondary("Order").setRelationType(RelationType.ONE2MANY)
			})
		);
	}

	/**
	 * Only the Lombok flag is set; no database sharding is configured, unlike the DevUC sample
	 * policy.
	 */
	private static final MetaGeneratorPolicy createGeneratorPolicy() {
		return new MetaGeneratorPolicy().setLombok(true);
	}


	/**
	 * The same four names as the common set in DevUCSample, rebuilt on each call so that callers
	 * never share instances.
	 */
	private static MetaFixedFieldRef[] getFixedFields() {
		return new MetaFixedFieldRef[] {
			new MetaFixedFieldRef().setName("creator"),
			new MetaFixedFieldRef().setName("createTime"), 
			new MetaFixedFieldRef().setName("modifyTime"), 
			new MetaFixedFieldRef().setName("description") };
	}

}
