/*
 * Sample metadata for a sample service: one method assembles a MetaDocument holding a service
 * description and a model of six business objects, two DTOs, four fixed-field references and six
 * named relations. The other methods return hard-coded results that line up with that model. These
 * are table definitions for the Cluster and Node objects, each ending with the shared FIX_COLUMNS,
 * and lookups keyed by relation name. The lookups give the table holding a relation, the indexes
 * of a many-to-many relation and the foreign-key column of a one-to-many relation. Apart from the
 * fixed columns, every call builds new objects and maps.
 */
package com.huawei.devspore.metadata.test;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.document.MetaDocumentBuilder;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.AuthorizeType;
import com.huawei.devspore.metadata.v1.model.BOType;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaDTO;
import com.huawei.devspore.metadata.v1.model.MetaDTOField;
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
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.MetaService;
import com.huawei.devspore.metadata.v1.service.MetadataVersion;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;
import com.huawei.devspore.metadata.v1.service.TenantModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Every member is static; the only shared state is FIX_COLUMNS, whose ColumnDefinition instances
 * are added by reference to each table returned, so changing a fixed column on one returned table
 * changes it on every other table built by this class.
 */
public class BluewhaleSample {

    /**
     * The four columns appended to every table, named like the document's four MetaFixedFieldRef
     * entries; creator and description are marked nullable while the two timestamps are not.
     * Arrays.asList gives a fixed-size list, which suits this constant because it is only read,
     * through addAll.
     */
    private static final List<ColumnDefinition> FIX_COLUMNS = Arrays.asList(
            new ColumnDefinition().setName("creator").setType("varchar(200)").setNullable(true),
            new ColumnDefinition().setName("createTime").setType("timestamp"),
            new ColumnDefinition().setName("modifyTime").setType("timestamp"),
            new ColumnDefinition().setName("description").setType("varchar(200)").setNullable(true));

    /**
     * Builds the model bottom-up: business objects, DTOs and fixed-field references first, then a
     * MetaModel holding them plus the relations, and finally a document carrying model and
     * service. Relations point at business objects only by name string, so renaming Workspace,
     * Cluster, ServiceGroup, Service, Namespace or Node means editing every relation that uses it.
     * Workspace uses AuthorizeType.ROOT with ROOTED sharding and a UUID key type; the next four
     * authorize per instance, except Namespace, which uses FIELDS_LEVEL naming environment, a
     * field it declares itself. Node sets no authorization type or operations.
     */
    public static MetaDocument createBluewhaleMetadataDocument_TENANT_PROJECT() throws MetaSchemeError {
        // Service-wide settings; among the business objects below only Workspace sets a primary
        // key type of its own.
        MetaService service = new MetaService()
                .setName("MyBluewhale")
                .setCode("mbw")
                .setPackageName("com.example.camp")
                .setGroupId("com.example.camp")
                .setArtifactId("MyBluewhale")
                .setTenantModel(TenantModel.TENANT_PROJECT)
                .setPrimaryKeyType(PrimaryKeyType.AUTO_INCREASE_INT64)
                .setApiVersion("v1")
                .setMetadataVersion(MetadataVersion.V1)
                .setDatabaseVersion(DatabaseVersion.MYSQL5_6);
        
        // domain object aggregate
        MetaBO[] BOs = {
                new MetaBO()
                        .setName("Workspace")
                        .setType(BOType.PERSIST)
                        .setAtzType(AuthorizeType.ROOT)
                        .setShardingPolicy(ShardingPolicy.ROOTED)
                        .setPrimaryKeyType(PrimaryKeyType.UUID)
                        .setAtzOperations(new TreeSet<>(Arrays.asList(
                                OperationType.CREATE, OperationType.DELETE, OperationType.UPDATE)))
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("工作空间名"),
                                new MetaField()
                                        .setName("userGroup")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("用户组"))))
                ,
                new MetaBO()
                        .setName("Cluster")
                        .setType(BOType.PERSIST)
                        .setAtzType(AuthorizeType.INSTANCE_LEVEL)
                        .setShardingPolicy(ShardingPolicy.SHARDING)
                        .setAtzOperations(new TreeSet<>(Arrays.asList(
                                OperationType.CREATE, OperationType.DELETE, OperationType.UPDATE)))
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("集群名"),
                                new MetaField()
                                        .setName("address")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("集群管理api地址"))))
                ,
                new MetaBO()
                        .setName("ServiceGroup")
                        .setType(BOType.PERSIST)
                        .setAtzType(AuthorizeType.INSTANCE_LEVEL)
                        .setShardingPolicy(ShardingPolicy.SHARDING)
                        .setAtzOperations(new TreeSet<>(Arrays.asList(
                                OperationType.CREATE, OperationType.DELETE, OperationType.UPDATE)))
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("服务组名称"))))
                ,
                new MetaBO()
                        .setName("Service")
                        .setType(BOType.PERSIST)
                        .setAtzType(AuthorizeType.INSTANCE_LEVEL)
                        .setShardingPolicy(ShardingPolicy.SHARDING)
                        .setAtzOperations(new TreeSet<>(Arrays.asList(
                                OperationType.CREATE, OperationType.DELETE, OperationType.UPDATE)))
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("服务名称"))))
                ,
                new MetaBO()
                        .setName("Namespace")
                        .setType(BOType.PERSIST)
                        .setAtzType(AuthorizeType.FIELDS_LEVEL)
                        .setAtzFieldNames("environment")
                        .setShardingPolicy(ShardingPolicy.SHARDING)
                        .setAtzOperations(new TreeSet<>(Arrays.asList(
                                OperationType.CREATE, OperationType.DELETE, OperationType.UPDATE)))
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("命名空间名称"),
                                new MetaField()
                                        .setName("environment")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("对应环境类型"))))
                ,
                new MetaBO()
                        .setName("Node")
                        .setType(BOType.PERSIST)
                        .setAtzType(null)
                        .setShardingPolicy(ShardingPolicy.SHARDING)
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaField()
                                        .setName("name")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("节点名")
                                        .setSearchable(true),
                                new MetaField()
                                        .setName("region")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("可用区")
                                        .setNullable(true),
                                new MetaField()
                                        .setName("password")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setEncrypted(true)
                                        .setRemark("root密码"),
                                new MetaField()
                                        .setName("ip")
                                        .setType(FieldType.STRING)
                                        .setLength(200)
                                        .setRemark("IP地址")
                                        .setSearchable(true))))
                };

        // DTOs
        MetaDTO[] DTOs = {
                new MetaDTO()
                    .setName("ClusterNode")
                    .setFields(new ArrayList<>(Arrays.asList(
                            new MetaDTOField()
                                    .setName("name")
                                    .setType(FieldType.STRING)))),
                new MetaDTO()
                        .setName("ClusterNamespace")
                        .setFields(new ArrayList<>(Arrays.asList(
                                new MetaDTOField()
                                        .setName("name")
                                        .setType(FieldType.STRING))))
        };
        
        // 模型内置表（通用信息）
        MetaFixedFieldRef[] fixedFields = {
                new MetaFixedFieldRef()
                        .setName("creator"),
                new MetaFixedFieldRef()
                        .setName("createTime"),
                new MetaFixedFieldRef()
                        .setName("modifyTime"),
                new MetaFixedFieldRef()
                        .setName("description")
        };

        // 参数
        MetaParam[] params = {
                new MetaParam().setName("cluster_name")
                        .setIn(MetaParam.InType.path)
                        .setRequired(true)
                        .setType("STRING")
        };

        // 请求返回体
        MetaResp[] resps = {
                new MetaResp()
                    .setCode(200)
                    .setType("array")
                    .setSchema("Cluster")
        };

        // Model信息
        MetaModel models = new MetaModel()
                .setObjects(new MetaDomainObjects()
                        .setInternalBOs(new ArrayList<>(Arrays.asList(BOs)))
                        .setFixedFields(Arrays.asList(fixedFields))
                )
                .setRelations(new ArrayList<>(Arrays.asList(
                        new MetaRelation()
                                .setName("rel-workspace-node")
                                .setPrimary("Workspace")
                                .setSecondary("Node")
                                .setRelationType(RelationType.ONE2MANY),
                        new MetaRelation()
                                .setName("rel-cluster-node")
                                .setPrimary("Cluster")
                                .setSecondary("Node")
                                .setRelationType(RelationType.ONE2MANY),
                        new MetaRelation()    // 聚合关系: 聚合根-聚合
                                .setName("rel-cluster-namespace")
                                .setPrimary("Cluster")
                                .setSecondary("Namespace")
                                .setRelationType(RelationType.AGGREGATE),
                        new MetaRelation()    // 一对多关系
                                .setName("rel-servicegroup-namespace")
                                .setPrimary("ServiceGroup")
                                .setSecondary("Namespace")
                                .setRelationType(RelationType.ONE2MANY),
                        new MetaRelation()    // 一对多关系
                                .setName("rel-servicegroup-service")
                                .setPrimary("ServiceGroup")
                                .setSecondary("Service")
                                .setRelationType(RelationType.ONE2MANY),
                        new MetaRelation()    // 多对多关系
                                .setName("rel-namespace-service")
                                .setPrimary("Namespace")
                                .setSecondary("Service")
                                .setRelationType(RelationType.MANY2MANY)
                        )))
                .setCustomDtos(new ArrayList<>(Arrays.asList(DTOs)))
                ;

        
         // Only model and service are set on the empty document. Among the six relations,
         // rel-workspace-node, rel-cluster-node, rel-servicegroup-namespace and
         // rel-servicegroup-service are ONE2MANY, rel-cluster-namespace is AGGREGATE and
         // rel-namespace-service is MANY2MANY; these names are the keys the lookup methods below
         // use.
         MetaDocument metaDocument = MetaDocumentBuilder.buildEmptyMetaDocument();
        return metaDocument
                .setModel(models)
                .setService(service);
    }

    /**
     * Each call returns a new t_cluster: a bigint primary key id, then name and address as indexed
     * varchar(200) columns matching the Cluster object's two STRING fields of length 200, then a
     * nullable indexed WorkspaceId of type varchar(40), and finally the four fixed columns.
     */
    public static TableDefinition getTableCluster() {
        TableDefinition tableCluster = new TableDefinition()
                .setName("t_cluster")
                .addColumn(new ColumnDefinition()
                        .setName("id")
                        .setType("bigint")
                        .setPk(true))
                .addColumn(new ColumnDefinition()
                        .setName("name")
                        .setType("varchar(200)")
                        .setIndex(true))
                .addColumn(new ColumnDefinition()
                        .setName("address")
                        .setType("varchar(200)")
                        .setIndex(true))
                .addColumn(new ColumnDefinition().setName("WorkspaceId")
                        .setType("varchar(40)")
                        .setIndex(true)
                        .setNullable(true));


        // Appending after the Cluster-specific columns puts the fixed columns last; this writes
        // through getColumns(), so it relies on that list being the table's own modifiable list.
        tableCluster.getColumns().addAll(FIX_COLUMNS);

        return tableCluster;
    }

    /**
     * Each call returns a new t_node with id as bigint primary key and columns for the Node
     * object's four fields: name and ip indexed where Node marks them searchable, region nullable
     * as in Node, password a varchar(200) like the others. cluster_id is the nullable bigint
     * column that getOne2ManyForeignKeyColumn returns for rel-cluster-node, and WorkspaceId is the
     * same nullable indexed varchar(40) column as in t_cluster.
     */
    public static TableDefinition getTableNode() {
        TableDefinition tableCluster = new TableDefinition()
                .setName("t_node")
                .addColumn(new ColumnDefinition()
                        .setName("id")
                        .setType("bigint")
                        .setPk(true))
                .addColumn(new ColumnDefinition()
                        .setName("name")
                        .setType("varchar(200)")
                        .setIndex(true))
                .addColumn(new ColumnDefinition()
                        .setName("cluster_id")
                        .setType("bigint")
                        .setNullable(true))
                .addColumn(new ColumnDefinition()
                        .setName("region")
                        .setType("varchar(200)")
                        .setNullable(true))
                .addColumn(new ColumnDefinition()
                        .setName("password")
                        .setType("varchar(200)"))
                .addColumn(new ColumnDefinition()
                        .setName("ip")
                        .setType("varchar(200)")
                        .setIndex(true))
                .addColumn(new ColumnDefinition().setName("WorkspaceId")
                        .setType("varchar(40)")
                        .setIndex(true)
                        .setNullable(true));

        // Same step as in getTableCluster: the shared fixed columns go last.
        tableCluster.getColumns().addAll(FIX_COLUMNS);

        return tableCluster;
    }

    /**
     * Rebuilds the map on every call and returns the table that carries a relation. For the
     * one-to-many entries this is the secondary object's table, so rel-workspace-node and
     * rel-cluster-node both give t_node, and rel-servicegroup-service gives t_service. The
     * many-to-many rel-namespace-service gets its own t_rel_namespace_service. The document's
     * rel-cluster-namespace has no entry.
     */
    public static String getRelationTableName(String relationName) {
        Map<String, String> mapTableName = new HashMap<>();
        mapTableName.put("rel-workspace-node", "t_node");
        mapTableName.put("rel-workspace-cluster", "t_cluster");
        mapTableName.put("rel-workspace-servicegroup", "t_service_group");
        mapTableName.put("rel-workspace-service", "t_service");
        mapTableName.put("rel-workspace-namespace", "t_namespace");
        mapTableName.put("rel-namespace-service", "t_rel_namespace_service");
        mapTableName.put("rel-cluster-node", "t_node");
        mapTableName.put("rel-servicegroup-namespace", "t_namespace");
        mapTableName.put("rel-servicegroup-service", "t_service");
        // HashMap.get returns null for any name without an entry, and for a null relationName,
        // since no null key is stored.
        return mapTableName.get(relationName);
    }

    /**
     * Only rel-namespace-service has indexes, the single name idx_reln_s; any other name,
     * including the document's one-to-many relations, yields null rather than an empty list. The
     * list is newly built per call, so a caller may change it without affecting later calls.
     */
    public static List<String> getMany2ManyIndexes(String relationName) {
        List<String> namespaceServiceIndexes = new ArrayList<>();
        namespaceServiceIndexes.add("idx_reln_s");
        Map<String, List<String>> many2ManyIndexMap = new HashMap<>();
        many2ManyIndexMap.put("rel-namespace-service", namespaceServiceIndexes);
        return many2ManyIndexMap.get(relationName);
    }

    /**
     * Foreign-key column for a one-to-many relation, found in the table getRelationTableName
     * gives: rel-cluster-node maps to cluster_id in t_node, and both ServiceGroup relations map to
     * service_group_id, once in t_namespace and once in t_service. Names without an entry,
     * including rel-workspace-node, return null.
     */
    public static String getOne2ManyForeignKeyColumn(String relationName) {
        Map<String, String> foreignKeyMap = new HashMap<>();
        foreignKeyMap.put("rel-cluster-node", "cluster_id");
        foreignKeyMap.put("rel-servicegroup-namespace", "service_group_id");
        foreignKeyMap.put("rel-servicegroup-service", "service_group_id");
        return foreignKeyMap.get(relationName);
    }
}
