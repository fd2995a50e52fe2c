/*
 * Builds the REST path strings for generated APIs from a version, a domain object name and a list
 * of enclosing module names. Most public methods share one prefix: convertFirst(version), a "/",
 * the module segments from mergePath, then the domain name passed through humpToMiddleline and
 * changeNameToMultiple. They then add a suffix such as an id placeholder, "batch", "recovery" or a
 * related collection. The builders compose by calling one another, so mkApiDoById feeds the
 * relation, recursive and download paths, and mkApiAggregateDo feeds the aggregate id paths. The
 * class adds no fields beyond its constant path pieces, so each result depends only on the
 * arguments and the NameBase helpers.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.StringTools;
import com.huawei.coral.util.pluraltools.English;
import com.huawei.devspore.metadata.v1.model.AutoAddedField;
import com.huawei.devspore.metadata.v1.model.BOClass;
import com.huawei.devspore.metadata.v1.model.DTOType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaField;
import com.huawei.devspore.naming.NameProject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 类 项目 相关
 */
public class NameProjectImpl extends NameBase implements NameProject {
    /**
     * Separator placed between version, module segments, resource name and suffix; mergeRootBoPath
     * and mergeRootServiceRootBoPath also split incoming paths at its first occurrence.
     */
    private static final String API_SEP = "/";

    /**
     * Joins a converted name to "id" or "ids" inside path variables.
     */
    private static final String API_UNDER_LINE = "_";

    /**
     * Opens each path variable built in this class; it is always paired with API_BRACKET_RIGHT
     * after the variable name.
     */
    private static final String API_BRACKET_LEFT = "{";

    private static final String API_BRACKET_RIGHT = "}";

    @Override
    public String mkApiDo(String version, String domainName, ArrayList<String> path) {
        // mergePath returns module segments that already end in "/", so the resource name follows
        // them with no separator of its own; a null or empty path gives an empty prefix.
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(domainName)));
    }

    @Override
    public String mkBatchApiDo(String version, String domainName, ArrayList<String> path) {
        // Same collection path as mkApiDo, with "/batch" added after the plural resource name.
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(domainName)), API_SEP, "batch");
    }

    @Override
    public String mkBatchAddApi(String version, String domainName, ArrayList<String> path) {
        // mkBatchBaseApi already ends in "/", so only the operation name is appended, giving
        // ".../batch-create".
        return mergeString(mkBatchBaseApi(version, domainName, path), "batch-create");
    }

    @Override
    public String mkBatchDeleteApi(String version, String domainName, ArrayList<String> path) {
        return mergeString(mkBatchBaseApi(version, domainName, path), "batch-delete");
    }

    @Override
    public String mkBatchUpdateApi(String version, String domainName, ArrayList<String> path) {
        return mergeString(mkBatchBaseApi(version, domainName, path), "batch-update");
    }

    @Override
    public String mkDomainRecoveryApi(String version, MetaBO metaBO, ArrayList<String> path) {
        // Uses the MetaBO overload of mkApiAggregateDoById, so a value object gets its local id
        // placeholder before "/recovery" instead of the {name_id} form.
        return mergeString(mkApiAggregateDoById(version, metaBO, path), API_SEP, "recovery");
    }

    @Override
    public String mkDomainRecoveryCompositeKey(String version, MetaBO currentBo, ArrayList<String> path) {
        return mergeString(mkApiDoByCompositeKey(version, currentBo, path), API_SEP, "recovery");
    }

    @Override
    public String mkBatchRecoveryApi(String version, String domainName, ArrayList<String> path) {
        return mergeString(mkBatchBaseApi(version, domainName, path), "batch-recovery");
    }

    @Override
    public String mkUploadApi(String version, String domainName, ArrayList<String> path) {
        // The upload suffix goes on the collection path, so it carries no id placeholder.
        return mergeString(mkApiDo(version, domainName, path), API_SEP, "upload");
    }

    @Override
    public String mkDownloadApi(String version, String domainName, ArrayList<String> path) {
        // The fixed variable name is wrapped in braces between the item path and the action,
        // giving "<item path>/{file_field}/download".
        String filePath = "file_field";
        return mergeString(mkApiDoById(version, domainName, path), API_SEP, API_BRACKET_LEFT, filePath,
            API_BRACKET_RIGHT, API_SEP, "download");
    }

    /**
     * Shared by the batch-* builders; the trailing separator belongs to the result, so callers
     * append only the operation name.
     */
    private String mkBatchBaseApi(String version, String domainName, ArrayList<String> path) {
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(domainName)), API_SEP);
    }

    @Override
    public String mkM2mRelationBatchApi(String version, String firstDomainName, String lastDomainName) {
        // No module path is used here; both names are lower-cased with Locale.ROOT before
        // humpToMiddleline, so upper-case letters in the input never reach that conversion and the
        // default locale cannot change the lower-casing.
        return mergeString(convertFirst(version),
            API_SEP, changeNameToMultiple(StringTools.humpToMiddleline(firstDomainName.toLowerCase(Locale.ROOT))),
            API_SEP, changeNameToMultiple(StringTools.humpToMiddleline(lastDomainName.toLowerCase(Locale.ROOT))),
            API_SEP, "batch");
    }

    /**
     * 生成以id结尾的api
     *
     * @param version 版本
     * @param name 领域名
     * @param path 模块路径列表
     * @return api do
     */
    @Override
    public String mkApiDoById(String version, String name, ArrayList<String> path) {
        // The placeholder joins the humpToUnderline form of the name to "_id" inside braces, so
        // for a name N the path ends in "<plural of N>/{<N underlined>_id}".
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(name)),
            API_SEP, API_BRACKET_LEFT, StringTools.humpToUnderline(name), API_UNDER_LINE, "id", API_BRACKET_RIGHT);
    }

    @Override
    public String mkApiDoByCompositeKey(String version, MetaBO currentBO, ArrayList<String> path) {
        // Unlike mergePath, this calls isEmpty on path directly, so path must not be null; an
        // empty path adds nothing after the version separator. The placeholder is built from
        // currentBO.getName() alone, without reading any of its fields.
        StringBuilder pathBuilder = new StringBuilder(convertFirst(version));
        pathBuilder.append(API_SEP);
        if (!path.isEmpty()) {
            pathBuilder.append(mergePath(path));
        }
        pathBuilder
            .append(changeNameToMultiple(StringTools.humpToMiddleline(currentBO.getName())))
            .append(API_SEP)
            .append(API_BRACKET_LEFT)
            .append(StringTools.humpToUnderline(currentBO.getName()))
            .append(API_UNDER_LINE).append("id")
            .append(API_BRACKET_RIGHT);

        return pathBuilder.toString();
    }

    @Override
    public String mkApiAggregateDo(String version, String domainName, ArrayList<String> path) {
        // Built the same way as mkApiDo; the aggregate id builders start from this collection
        // path.
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(domainName)));
    }

    @Override
    public String mkApiSoftDeleteTable(String originalPath, String operator) {
        // Appends "/{operator}" to an existing path; operator goes in exactly as passed, with no
        // case conversion.
        return mergeString(originalPath, API_SEP, API_BRACKET_LEFT, operator, API_BRACKET_RIGHT);
    }

    @Override
    public String mkApiSoftBatchDelTable(String originalPath, String operator) {
        // Produces exactly the same string as mkApiSoftDeleteTable for the same arguments.
        return mergeString(originalPath, API_SEP, API_BRACKET_LEFT, operator, API_BRACKET_RIGHT);
    }

    @Override
    public String mkApiAggregateDoById(String version, String name, ArrayList<String> path) {
        // The id suffix here comes from convertFirst applied to "Id", not from the literal "id"
        // that mkApiDoById uses.
        return mergeString(mkApiAggregateDo(version, name, path), API_SEP,
            API_BRACKET_LEFT, StringTools.humpToUnderline(name), API_UNDER_LINE, convertFirst("Id"), API_BRACKET_RIGHT);
    }

    @Override
    public String mkApiAggregateDoById(String version, MetaBO metaBO, ArrayList<String> path) {
        // Value objects are addressed by a local identifier rather than by {name_id}.
        if (BOClass.VALUE_OBJECT.equals(metaBO.getBoClass())) {
            // Fallback placeholder used when no field of the value object is marked as its
            // auto-added identifier.
            String localIdName = "number";
            // Only the first field whose auto-added marker is VALUE_OBJECT counts; its name is
            // converted with humpToUnderline and used inside braces without an "_id" suffix.
            Optional<MetaField> localIdOpt = metaBO.getFields()
                .stream()
                .filter(metaField -> AutoAddedField.VALUE_OBJECT.equals(metaField.getAutoAddedField()))
                .findFirst();
            if (localIdOpt.isPresent()) {
                localIdName = StringTools.humpToUnderline(localIdOpt.get().getName());
            }
            return mergeString(mkApiAggregateDo(version, metaBO.getName(), path), API_SEP,
                API_BRACKET_LEFT, localIdName, API_BRACKET_RIGHT);
        }
        // Every other BO class gets the ordinary aggregate id placeholder.
        return mkApiAggregateDoById(version, metaBO.getName(), path);
    }

    @Override
    public String mkApiListBoChangeRecordById(String version, MetaBO metaBO) {
        // The BO name is used exactly as given, with no module path, hyphen conversion or plural,
        // and the placeholder is the fixed "originalId":
        // "<version>/<name>/{originalId}/changeLogs".
        return mergeString(convertFirst(version), API_SEP, metaBO.getName(), API_SEP, API_BRACKET_LEFT,
            "originalId", API_BRACKET_RIGHT, API_SEP, "changeLogs");
    }

    /**
     * 生成二级领域模型的api
     *
     * @param version 版本
     * @param name 领域名
     * @param relName 二级领域名
     * @param path 模块路径列表
     * @return 二级领域模型的api
     */
    @Override
    public String mkApiDoRel(String version, String name, String relName, ArrayList<String> path) {
        // The plural related collection is nested under the parent's item path: "<item
        // path>/<plural rel>".
        return mergeString(mkApiDoById(version, name, path), API_SEP,
            changeNameToMultiple(StringTools.humpToMiddleline(relName)));
    }

    /**
     * 生成聚合二级领域模型的api
     *
     * @param version 版本
     * @param name 领域名
     * @param relName 二级领域名
     * @param path 模块路径列表
     * @return 二级领域模型的api
     */
    @Override
    public String mkApiAggregateDoRel(String version, String name, String relName, ArrayList<String> path) {
        // Starts from mkApiDoById, not the aggregate path, so the result equals mkApiDoRel for the
        // same arguments.
        return mergeString(mkApiDoById(version, name, path), API_SEP,
            changeNameToMultiple(StringTools.humpToMiddleline(relName)));
    }

    /**
     * 生成多对多二级领域模型的api
     *
     * @param version 版本
     * @param name 领域名
     * @param relName 二级领域名
     * @param path 模块路径列表
     * @return 二级领域模型的api
     */
    @Override
    public String mkApiDoRelM2M(String version, String name, String relName, ArrayList<String> path) {
        // Same construction as mkApiDoRel.
        return mergeString(mkApiDoById(version, name, path), API_SEP,
            changeNameToMultiple(StringTools.humpToMiddleline(relName)));
    }

    @Override
    public String mkApiDoIdsRelM2M(String version, String name, String relName, ArrayList<String> path) {
        // relName is only lower-cased, neither hyphen-converted nor pluralised, and "_ids" follows
        // it: "<item path>/<relname>_ids".
        return mergeString(mkApiDoById(version, name, path), API_SEP, relName.toLowerCase(Locale.ROOT), API_UNDER_LINE,
            "ids");
    }

    /**
     * 生成递归子实体的api
     *
     * @param version       版本
     * @param name          领域名
     * @param recursiveName 递归名称
     * @param path          领域模块路径
     * @return 递归子实体的api
     */
    @Override
    public String mkApiDoRecursive(String version, String name, String recursiveName, ArrayList<String> path) {
        // The recursive child collection is pluralised and nested under the parent's item path.
        return mergeString(mkApiDoById(version, name, path), API_SEP,
                changeNameToMultiple(StringTools.humpToMiddleline(recursiveName)));
    }

    /**
     * 生成递归子实体的Aggregate api
     *
     * @param version       版本
     * @param name          领域名
     * @param recursiveName 递归名称
     * @param path          领域模块路径
     * @return 递归子实体的api
     */
    @Override
    public String mkApiAggregateDoRecursive(String version, String name, String recursiveName, ArrayList<String> path) {
        // Uses the aggregate id placeholder from mkApiAggregateDoById, which is built with
        // convertFirst("Id").
        return mergeString(mkApiAggregateDoById(version, name, path), API_SEP,
            changeNameToMultiple(StringTools.humpToMiddleline(recursiveName)));
    }

    /**
     * 生成递归子实体的单数形式api
     *
     * @param version       版本
     * @param name          领域名
     * @param recursiveName 递归名称
     * @param path          领域模块路径
     * @return 递归子实体的单数形式api
     */
    @Override
    @Nonnull
    public String mkApiDoRecursiveSingular(@Nullable String version, @Nonnull String name,
        @Nonnull String recursiveName, @Nullable ArrayList<String> path) {
        // Same as mkApiDoRecursive but without changeNameToMultiple, so the last segment stays
        // singular.
        return mergeString(mkApiDoById(version, name, path), API_SEP,
            StringTools.humpToMiddleline(recursiveName));
    }

    /**
     * 生成递归子实体的Aggregate单数形式api
     *
     * @param version       版本
     * @param name          领域名
     * @param recursiveName 递归名称
     * @param path          领域模块路径
     * @return 递归子实体的单数形式api
     */
    @Override
    @Nonnull
    public String mkApiAggregateDoRecursiveSingular(@Nullable String version, @Nonnull String name,
        @Nonnull String recursiveName, @Nullable ArrayList<String> path) {
        // Singular counterpart of mkApiAggregateDoRecursive.
        return mergeString(mkApiAggregateDoById(version, name, path), API_SEP,
            StringTools.humpToMiddleline(recursiveName));
    }

    /**
     * 生成root和other一对多的api
     *
     * @param version   版本
     * @param firstName 第一个实体名
     * @param lastName  第二个实体名
     * @param path      模块路径列表
     * @return one to many api do
     */
    @Override
    public String mkApiDtoOne2Many(String version, String firstName, String lastName, ArrayList<String> path) {
        // A one-to-many path has the same shape as the many-to-many one.
        return mkApiDtoMany2Many(version, firstName, lastName, path);
    }

    @Override
    public String mkApiDtoOne2ManyWithType(String version, String dtoType, String firstName, String lastName,
                                           ArrayList<String> path) {
        // The batch and non-batch typed variants both delegate here, so they return identical
        // strings.
        return mkApiDtoMany2ManyWithType(version, dtoType, firstName, lastName, path);
    }

    @Override
    public String mkApiDtoOne2ManyBatchWithType(String version, String dtoType, String firstName, String lastName,
                                           ArrayList<String> path) {
        return mkApiDtoMany2ManyWithType(version, dtoType, firstName, lastName, path);
    }

    /**
     * 生成非root和other一对多的api
     *
     * @param version   版本
     * @param firstName 第一个实体名
     * @param lastName  第二个实体名
     * @param path      模块路径列表
     * @return one to many api do
     */
    @Override
    public String mkApiDtoMany2Many(String version, String firstName, String lastName, ArrayList<String> path) {
        // Both names are pluralised and joined by "-": "<version>/<modules><plural first>-<plural
        // last>".
        String aggregatePath = mergePath(path);
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            changeNameToMultiple(StringTools.humpToMiddleline(firstName)), "-",
            changeNameToMultiple(StringTools.humpToMiddleline(lastName)));
    }

    @Override
    public String mkApiDtoMany2ManyWithType(String version, String dtoType, String firstName, String lastName,
                                       ArrayList<String> path) {
        String aggregatePath = mergePath(path);
        // NESTED is matched ignoring case and adds no prefix; any other dtoType is used verbatim
        // followed by "-", and a null dtoType yields the text "null-".
        String apiPathDtoType = DTOType.NESTED.name().equalsIgnoreCase(dtoType) ? "" : dtoType + "-";
        return mergeString(convertFirst(version),
            API_SEP, aggregatePath,
            apiPathDtoType,
            changeNameToMultiple(StringTools.humpToMiddleline(firstName)), "-",
            changeNameToMultiple(StringTools.humpToMiddleline(lastName)));
    }

    /**
     * 生成Definitions的值
     *
     * @param name 实体名称
     * @return api definitions
     */
    @Override
    public String mkApiDoDefinitions(String name) {
        // Prefixes the upper-first name with the local JSON reference form "#/definitions/", the
        // form Swagger 2.0 $ref values use.
        return mergeString("#/definitions/", convertFirst(name, true));
    }

    @Override
    public String mkApiMethodM2mRelation(String version, String first, String last, ArrayList<String> path) {
        // Both names are converted before the comparison, so equality is judged on the converted
        // forms.
        first = StringTools.humpToMiddleline(first);
        last = StringTools.humpToMiddleline(last);

        String relName;
        // For a self relation the name appears once, giving "<name>-relations" instead of
        // "<name>-<name>-relations".
        if (first.equals(last)) {
            relName = first.concat("-").concat("relations");
        } else {
            relName = first.concat("-").concat(last).concat("-").concat("relations");
        }

        // Neither name is pluralised; the relation segment follows the module prefix directly.
        return mergeString(convertFirst(version),
            API_SEP, mergePath(path),
                relName);
    }

    @Override
    public String serviceExceptionName(@Nonnull String serviceName) {
        // The service name is converted with underlineToHump, its first letter is upper-cased, and
        // "Exception" is appended.
        String humpName = StringTools.underlineToHump(serviceName);
        return String.format(Locale.ROOT, "%sException", ConverterTools.makeFirstUpper(humpName));
    }

    @Override
    public String mergeRootBoPath(@Nonnull MetaBO rootBo, @Nonnull String shardingBoPath) {
        // Here the plural comes from English.plural, not changeNameToMultiple, and the placeholder
        // uses the BO's id field name rather than "<name>_id".
        String rootBoName = StringTools.humpToMiddleline(rootBo.getName());
        String rootBoId = String.format(Locale.ROOT, "{%s}", StringTools.humpToUnderline(rootBo.getBoIdName()));
        String rootBoPath = String.format(Locale.ROOT, "%s/%s",
                English.plural(rootBoName), rootBoId);

        // If the root segment is already present the input is returned unchanged, so merging twice
        // does not insert it twice.
        if (shardingBoPath.contains(rootBoPath)) {
            return shardingBoPath;
        }

        // The root segment goes after the first path element: "v1/items" becomes "v1/<root
        // path>/items". With no "/" at all, substringBefore returns the whole string and
        // substringAfter returns "", so "v1" becomes "v1/<root path>/".
        return mergeString(StringUtils.substringBefore(shardingBoPath, API_SEP), API_SEP, rootBoPath,
            API_SEP, StringUtils.substringAfter(shardingBoPath, API_SEP));
    }

    @Override
    public String mergeRootServiceRootBoPath(@Nonnull String rootBoName,
                                                 @Nonnull String path) {
        String rootName = StringTools.humpToMiddleline(rootBoName);
        // The id name is derived from the root name with a lower-case first letter plus "Id", then
        // converted with humpToUnderline, instead of being read from a MetaBO.
        String rootBoId = String.format(Locale.ROOT, "{%s}",
                StringTools.humpToUnderline(String.format(Locale.ROOT,
                        "%sId", StringTools.lowercaseFirstChar(rootBoName))));

        String rootBoPath = String.format(Locale.ROOT,
                "%s/%s", English.plural(rootName), rootBoId);
        // Same idempotence check and insertion after the first element as mergeRootBoPath.
        if (path.contains(rootBoPath)) {
            return path;
        }

        return mergeString(StringUtils.substringBefore(path, API_SEP), API_SEP, rootBoPath,
                API_SEP, StringUtils.substringAfter(path, API_SEP));
    }

    /**
     * 拼接模块路径
     *
     * @param path 模块路径
     * @return 模块路径
     */
    private String mergePath(ArrayList<String> path) {
        String aggregatePath = "";
        // CollectionUtils.isEmpty treats null like an empty list, so both give "".
        if (!CollectionUtils.isEmpty(path)) {
            // Each module adds "<plural>/{<underlined>_id}/" in list order, so the first module is
            // outermost and the prefix always ends with "/".
            for (String pathName : path) {
                aggregatePath = mergeString(aggregatePath,
                    changeNameToMultiple(StringTools.humpToMiddleline(pathName)),
                    API_SEP,
                    API_BRACKET_LEFT, StringTools.humpToUnderline(pathName),
                    API_UNDER_LINE, "id",
                    API_BRACKET_RIGHT, API_SEP);
            }
        }
        return aggregatePath;
    }
}
