/*
 * Builds sample metadata documents for a service whose model holds workspaces, services, projects,
 * roles, users, user groups and persons, plus an array of service definitions marked as invalid.
 * Each public factory builds a MetaService and a MetaModel from the shared private helpers for
 * business objects, relations and fixed-field references. Some factories also add a generator
 * policy and an extension component, and all of them attach the parts to an empty document from
 * MetaDocumentBuilder. The variants differ in tenant model, database version, fixed-field set and
 * per-BO changes made after the model is built. The helpers create new objects on every call, so
 * changing one document does not alter another.
 */
package com.huawei.devspore.metadata.test;

import com.huawei.devspore.metadata.v1.components.EmailComp;
import com.huawei.devspore.metadata.v1.components.MetaExtendComp;
import com.huawei.devspore.metadata.v1.components.devuc.DevUCProjectType;
import com.huawei.devspore.metadata.v1.components.devuc.MetaDevUC;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.document.MetaDocumentBuilder;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;
import com.huawei.devspore.metadata.v1.model.AuthorizeType;
import com.huawei.devspore.metadata.v1.model.BOType;
import com.huawei.devspore.metadata.v1.model.DTODefinition;
import com.huawei.devspore.metadata.v1.model.DatabaseShardingStrategy;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaBORef;
import com.huawei.devspore.metadata.v1.model.MetaDomainObjects;
import com.huawei.devspore.metadata.v1.model.MetaField;
import com.huawei.devspore.metadata.v1.model.MetaFixedFieldRef;
import com.huawei.devspore.metadata.v1.model.MetaModel;
import com.huawei.devspore.metadata.v1.model.MetaParam;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.MetaResp;
import com.huawei.devspore.metadata.v1.model.OperationType;
import com.huawei.devspore.metadata.v1.model.RelationType;
import com.huawei.devspore.metadata.v1.model.ShardingPolicy;
import com.huawei.devspore.metadata.v1.service.APIFlavor;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.MetaService;
import com.huawei.devspore.metadata.v1.service.MetadataVersion;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;
import com.huawei.devspore.metadata.v1.service.ProjectType;
import com.huawei.devspore.metadata.v1.service.TenantModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class DevUCSample {

	/**
	 * The first entry sets every listed property to null. The second uses valid enum values and
	 * spoils individual string properties, mostly with empty strings. The array is public, static
	 * and mutable, so every reader shares these same MetaService instances.
	 */
	public static MetaService[] negativeMetaService = new MetaService[] { 
			//INVALID SAMPLE : all parameters are invalid
			new MetaService().setName(null).setProjectType(null)
				.setPackageName(null).setGroupId(null).setArtifactId(null)
				.setVersion(null).setMetadataVersion(null).setPrimaryKeyType(null)
				.setApiVersion(null).setApiFlavor(null),
			//valid first,then sub
			new MetaService().setName("0coral")//bad name of service
				.setProjectType(ProjectType.SPRINGBOOT).setCode("Dev12")//bad service code too long
				.setPackageName("")//bad package name empty string
				.setGroupId("")//bad groupId is empty string
				.setArtifactId("")//bad artifact is empty string
				.setVersion("")//bad version is empty string
				.setMetadataVersion(MetadataVersion.V1)
				.setPrimaryKeyType(PrimaryKeyType.AUTO_INCREASE_INT32)
				.setTablePrefix("t_uct")//ok table prefix can be contains letter and underline
				.setTenantModel(null)//tenant model is not required
				.setApiVersion("")//api version is empty string
				.setApiFlavor(APIFlavor.HW_CLOUDBU_REST_V1)
				.setAuthentication(null)//authentication is not required
				.setAuthorization(null)//authorization is not required
				.setDistributedTransaction(null)//distributed transaction is not required
				.setDiscovery(null)//discovery is not required
				.setCaching(null)//caching is not required
				.setMessaging(null)//messaging is not required
	};

	/**
	 * Seven persistent business objects, each with a string "name" field of length 200; User adds
	 * "phone", and Person adds "cardid" and "address". Only Service has instance-level
	 * authorization, for CREATE, DELETE and UPDATE, and the TreeSet keeps those operations unique
	 * and in enum order. Relations, DTOs and the getBOByName lookups refer to these names as
	 * strings, so a rename here must be made there too.
	 */
	private static final MetaBO[] createBOs() {
		return new MetaBO[] { new MetaBO().setName("Workspace").setType(BOType.PERSIST).setFields(
					new ArrayList<MetaField>(
						Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("projectbo") })
					) ),
			new MetaBO().setName("Service").setType(BOType.PERSIST)
							.setAtzType(AuthorizeType.INSTANCE_LEVEL).setAtzOperations(
						new TreeSet<>(Arrays.asList(OperationType.CREATE, OperationType.DELETE,OperationType.UPDATE))
					).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("服务名") })
						) ),
			new MetaBO().setName("Project").setType(BOType.PERSIST).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("项目名") })
				) ),
			new MetaBO().setName("Role").setType(BOType.PERSIST).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("角色名") })
				) ),
			new MetaBO().setName("User").setType(BOType.PERSIST).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { 
								new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("用户名"),
								new MetaField().setName("phone").setType(FieldType.STRING).setLength(200).setRemark("电话名")
							})
				) ),
			new MetaBO().setName("UserGroup").setType(BOType.PERSIST).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("用户组名") })
				) ),
			new MetaBO().setName("Person").setType(BOType.PERSIST).setFields(
						new ArrayList<MetaField>(
							Arrays.asList(new MetaField[] { 
								new MetaField().setName("name").setType(FieldType.STRING).setLength(200).setRemark("姓名"),
								new MetaField().setName("cardid").setType(FieldType.STRING).setLength(200).setRemark("身份证ID"),
								new MetaField().setName("address").setType(FieldType.STRING).setLength(200).setRemark("地址")
							})
				) )
		};
	}

	/**
	 * One DTO, ServiceProject, that includes the Service and Project BOs by name; both names must
	 * match BOs built in createBOs.
	 */
	private static final DTODefinition[] createDTOs() {
		return new DTODefinition[] { new DTODefinition().setName("ServiceProject")
							.setInclude(new ArrayList<>(
								Arrays.asList( new MetaBORef[] { new MetaBORef().setName("Service") ,new MetaBORef().setName("Project") })
							)) 
						} ;
	}

	/**
	 * Each end of a relation is a BO name string. Person to User and Service to Project are
	 * one-to-many, and User, UserGroup and Role are linked many-to-many. rel-role-role relates
	 * Role to itself with the RECURSIVE_RO type.
	 */
	private static final List<MetaRelation> createRelations() {
		return new ArrayList<MetaRelation>(
			Arrays.asList(new MetaRelation[] {
				new MetaRelation().setName("rel-person-user").setPrimary("Person").setSecondary("User").setRelationType(RelationType.ONE2MANY),
				new MetaRelation().setName("rel-user-role").setPrimary("User").setSecondary("Role").setRelationType(RelationType.MANY2MANY),
				new MetaRelation().setName("rel-user-usergroup").setPrimary("User").setSecondary("UserGroup").setRelationType(RelationType.MANY2MANY),
				new MetaRelation().setName("rel-usergroup-role").setPrimary("UserGroup").setSecondary("Role").setRelationType(RelationType.MANY2MANY),
				new MetaRelation().setName("rel-role-role").setPrimary("Role").setSecondary("Role").setRelationType(RelationType.RECURSIVE_RO),
				new MetaRelation().setName("rel-service-project").setPrimary("Service").setSecondary("Project").setRelationType(RelationType.ONE2MANY)
			})
		);
	}

	/**
	 * Turns on database sharding with two shards and the HASH_MOD strategy; the entity and mapper
	 * package names are set to null explicitly.
	 */
	private static final MetaGeneratorPolicy createGeneratorPolicy() {
		return new MetaGeneratorPolicy().setDbSharding(true).setDbShards(2)
						.setDatabaseShardingStrategy(DatabaseShardingStrategy.HASH_MOD)
						.setEntityPackageName(null).setMapperPackageName(null);
	}

	private static final MetaExtendComp createExtendcomp() {
		List<String> codeBOs = new ArrayList<>();
		codeBOs.add("Project");
		List<String> fileBOs = new ArrayList<>();
		fileBOs.add("Project");

		// tenantNameFieldName "name" names the field that every BO in createBOs declares, and the
		// DEFAULT_PROJECT type is paired with a default project id.
		MetaDevUC devuc = new MetaDevUC();
		devuc.setDevUCServiceName("aaa");
		devuc.setTenantNameFieldName("name");
		devuc.setDevUCProjectType(DevUCProjectType.DEFAULT_PROJECT);
		devuc.setDevUCDefaultProjectId("ccc");

		// The email component is present but switched off.
		EmailComp emailComp = new EmailComp();
		emailComp.setEnable(false);

		return new MetaExtendComp().setDevuc(devuc).setEmailComp(emailComp);
	}

	/**
	 * Document with no tenant model, so it only uses the four common fixed fields from
	 * getCommonFixedFields.
	 */
	public static MetaDocument createDevUCMetadataDocument_TENANTLESS() {
		
		// No tenant model, UUID keys and MySQL 5.6; apart from TENANT_PROJECT, this is the only
		// variant that sets a service code.
		MetaService service = new MetaService()
			.setName("MyDevUC")
			.setCode("mdu")
			.setPackageName("com.huawei.camp")
			.setGroupId("com.huawei.camp")
			.setArtifactId("MyDevUC")
			.setTenantModel(null)
			.setPrimaryKeyType(PrimaryKeyType.UUID)
			.setArtifactId("MyDevUC")
			.setApiVersion("v1")
			.setMetadataVersion(MetadataVersion.V1)
			.setDatabaseVersion(DatabaseVersion.MYSQL5_6);
			
			MetaFixedFieldRef[] ffields = getCommonFixedFields();
			
			MetaParam[] params = new MetaParam[] { new MetaParam()
				.setName("role_name")
				.setIn(MetaParam.InType.path)
				.setRequired(true)
				.setType("STRING") };
			
			MetaResp[] resps = new MetaResp[] { new MetaResp()
				.setCode(200)
				.setType("array")
				.setSchema("Role") };
			
			// The BO list is copied into an ArrayList because Arrays.asList returns a fixed-size
			// list, so later additions to the internal BOs would fail without the copy; the
			// fixed-field list is left fixed-size.
			MetaModel models = new MetaModel()
				.setObjects(new MetaDomainObjects()
							.setInternalBOs(new ArrayList<>(Arrays.asList(createBOs())))
							.setFixedFields(Arrays.asList(ffields)))
				.setRelations(createRelations());
			
			// The model, service and generator policy are set on the empty document; no extension
			// component is attached in this variant.
			MetaDocument resultDoc = MetaDocumentBuilder.buildEmptyMetaDocument();
			resultDoc
				.setModel(models)
				.setService(service)
				.setGeneratorPolicy(createGeneratorPolicy());

		return resultDoc;
	}

	/**
	 * Tenant-scoped document with six fixed fields: tenantId and tenantName ahead of the four
	 * common ones. Project is sharded as ROOTED and the DevUC extension is attached.
	 */
	public static MetaDocument createDevUCMetadataDocument_TENANT() {
		
		MetaService service = new MetaService().setName("MyDevUC")
			.setPackageName("com.huawei.camp")
			.setGroupId("com.huawei.camp")
			.setArtifactId("MyDevUC")
			.setTenantModel(TenantModel.TENANT)
			.setPrimaryKeyType(PrimaryKeyType.UUID)
			.setApiVersion("v1")
			.setMetadataVersion(MetadataVersion.V1)
			.setDatabaseVersion(DatabaseVersion.MYSQL5_6);
			
			MetaFixedFieldRef[] ffields = getTenantFixedFields();
			
			MetaModel models = new MetaModel()
				.setObjects(new MetaDomainObjects()
							.setInternalBOs(new ArrayList<>(Arrays.asList(createBOs())))
							.setFixedFields(Arrays.asList(ffields)))
				.setRelations(createRelations());
			// This changes the Project instance that createBOs has just built, so no other
			// document sees ROOTED. It relies on the name matching the BO defined there.
			models.getObjects().getBOByName("Project").setShardingPolicy(ShardingPolicy.ROOTED);
			
			MetaDocument resultDoc = MetaDocumentBuilder.buildEmptyMetaDocument();
			resultDoc
				.setModel(models)
				.setService(service)
				.setGeneratorPolicy(createGeneratorPolicy())
				.setExtendComponent(createExtendcomp());
			// Gives every internal BO a back-reference to its owning document. It runs after
			// setModel, so the list it walks is the one the document holds. This variant is the
			// only one that sets the link.
			resultDoc.getModel().getObjects().getInternalBOs().forEach(metaBo->{metaBo.setMetaDoc(resultDoc);});
		return resultDoc;
	}

	/**
	 * The service uses GaussDB and has no tenant model, but it takes the six tenant fixed fields;
	 * Project alone is set to PostgreSQL 11 afterwards.
	 */
	public static MetaDocument createDevUCMetadataDocument_DBVENDOR() {
		
		MetaService service = new MetaService().setName("MyDevUC")
			.setPackageName("com.huawei.camp")
			.setGroupId("com.huawei.camp")
			.setArtifactId("MyDevUC")
			.setTenantModel(null)
			.setPrimaryKeyType(PrimaryKeyType.UUID)
			.setApiVersion("v1")
			.setMetadataVersion(MetadataVersion.V1)
			.setDatabaseVersion(DatabaseVersion.GAUSS_DB);
			
			MetaFixedFieldRef[] ffields = getTenantFixedFields();
			
			MetaModel models = new MetaModel()
				.setObjects(new MetaDomainObjects()
							.setInternalBOs(new ArrayList<>(Arrays.asList(createBOs())))
							.setFixedFields(Arrays.asList(ffields)))
				.setRelations(createRelations());
			// A per-BO database version set on the freshly built Project instance, so it stays
			// local to this document.
			models.getObjects().getBOByName("Project").setDatabaseVersion(DatabaseVersion.POSTGRESQL11);
			
			MetaDocument resultDoc = MetaDocumentBuilder.buildEmptyMetaDocument();
			resultDoc
				.setModel(models)
				.setService(service)
				.setGeneratorPolicy(createGeneratorPolicy())
				.setExtendComponent(createExtendcomp());

		return resultDoc;
	}

	/**
	 * Two-level tenancy with eight fixed fields and the "t_duc" table prefix; Service becomes
	 * ROOTED with ROOT authorization, and no generator policy or extension component is set.
	 */
	public static MetaDocument createDevUCMetadataDocument_TENANT_PROJECT() {
		
		MetaService service = new MetaService()
			.setName("MyDevUC")
			.setCode("duc")
			.setPackageName("com.huawei.camp")
			.setGroupId("com.huawei.camp")
			.setArtifactId("MyDevUC")
			.setTenantModel(TenantModel.TENANT_PROJECT)
			.setPrimaryKeyType(PrimaryKeyType.UUID)
			.setTablePrefix("t_duc")//ok table prefix can be contains letter and underline
			.setApiVersion("v1")
			.setMetadataVersion(MetadataVersion.V1)
			.setDatabaseVersion(DatabaseVersion.MYSQL5_6);
			
			MetaFixedFieldRef[] ffields = getProjectFixedFields();
			
			MetaModel models = new MetaModel()
				.setObjects(new MetaDomainObjects()
							.setInternalBOs(new ArrayList<>(Arrays.asList(createBOs())))
							.setFixedFields(Arrays.asList(ffields)))
				.setRelations(createRelations());
			// Both setters chain on the same Service instance and replace the INSTANCE_LEVEL type
			// that createBOs gave it; its CREATE/DELETE/UPDATE operation set stays as built.
			models.getObjects().getBOByName("Service")
				.setShardingPolicy(ShardingPolicy.ROOTED)
				.setAtzType(AuthorizeType.ROOT);
			
			MetaDocument resultDoc = MetaDocumentBuilder.buildEmptyMetaDocument();
			resultDoc
				.setModel(models)
				.setService(service);
			
		return resultDoc;
	}

	/**
	 * Refers to fixed fields by name only; a new array of new objects is returned on each call, so
	 * callers may change the result without affecting one another.
	 */
	private static MetaFixedFieldRef[] getCommonFixedFields() {
		return new MetaFixedFieldRef[] {
			new MetaFixedFieldRef().setName("creator"),
			new MetaFixedFieldRef().setName("createTime"), 
			new MetaFixedFieldRef().setName("modifyTime"), 
			new MetaFixedFieldRef().setName("description") };
	}

	/**
	 * Tenant fields come first, then the common ones, giving six entries: tenantId, tenantName,
	 * creator, createTime, modifyTime, description.
	 */
	private static MetaFixedFieldRef[] getTenantFixedFields() {
		MetaFixedFieldRef[] parts = new MetaFixedFieldRef[] {
				new MetaFixedFieldRef().setName("tenantId"), 
				new MetaFixedFieldRef().setName("tenantName") };
		List<MetaFixedFieldRef> lst = new ArrayList<MetaFixedFieldRef>();
		lst.addAll(Arrays.asList(parts));
		lst.addAll(Arrays.asList(getCommonFixedFields()));

		// toArray fills the presized array in list order, so the order built above is kept.
		MetaFixedFieldRef[] rt = new MetaFixedFieldRef[lst.size()];
		lst.toArray(rt);
		return rt;
	}
	/**
	 * Builds on the tenant set: projectId and projectName, then the six tenant fields, giving
	 * eight entries with the project fields first.
	 */
	private static MetaFixedFieldRef[] getProjectFixedFields() {
		MetaFixedFieldRef[] parts = new MetaFixedFieldRef[] {
				new MetaFixedFieldRef().setName("projectId"), 
				new MetaFixedFieldRef().setName("projectName") };
		List<MetaFixedFieldRef> lst = new ArrayList<MetaFixedFieldRef>();
		lst.addAll(Arrays.asList(parts));
		lst.addAll(Arrays.asList(getTenantFixedFields()));

		MetaFixedFieldRef[] rt = new MetaFixedFieldRef[lst.size()];
		lst.toArray(rt);
		return rt;
	}
}
