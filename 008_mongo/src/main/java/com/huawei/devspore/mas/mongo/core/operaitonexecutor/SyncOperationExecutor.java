/*
 * Wraps the driver's operation executor so that each read and write runs on the client a router
 * picks. For a read it checks for an active transaction and, for a generic command, reads the
 * command's first key by reflection to decide whether it really is a read. With the local-read
 * router, the read's namespace is first rewritten by reflection to the database named in the
 * chosen client's URL. The route is then computed again to pick the client, so both steps see the
 * router's state at slightly different moments.
 */
package com.huawei.devspore.mas.mongo.core.operaitonexecutor;

import com.huawei.devspore.mas.mongo.core.router.LocalReadSingleWriteRouter;
import com.huawei.devspore.mas.mongo.core.router.Router;
import com.mongodb.MongoNamespace;
import com.mongodb.ReadConcern;
import com.mongodb.ReadPreference;
import com.mongodb.client.ClientSession;
import com.mongodb.client.internal.OperationExecutor;
import com.mongodb.internal.operation.CommandReadOperation;
import com.mongodb.internal.operation.ReadOperation;
import com.mongodb.internal.operation.WriteOperation;
import com.mongodb.lang.Nullable;

import java.lang.reflect.Field;

import javax.annotation.Nonnull;

import org.bson.BsonDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOperationExecutor implements OperationExecutor {

    private static final Logger log = LoggerFactory.getLogger(SyncOperationExecutor.class);

    private final Router router;

    public SyncOperationExecutor(@Nonnull Router mongoReader) {
        this.router = mongoReader;
    }

    public <T> T execute(final ReadOperation<T> operation, final ReadPreference readPreference, final ReadConcern readConcern) {
        return execute(operation, readPreference, readConcern, null);
    }

    public <T> T execute(final WriteOperation<T> operation, final ReadConcern readConcern) {
        return execute(operation, readConcern, null);
    }

    @Override
    public <T> T execute(final ReadOperation<T> operation, final ReadPreference readPreference, final ReadConcern readConcern, @Nullable final ClientSession session) {
        // Starts as a read; only a CommandReadOperation outside a transaction can turn it into
        // false.
        boolean isRead = true;
        boolean inTransaction = false;
        // Inside an active transaction the command is not inspected, because inTransaction alone
        // already sends it to the active client.
        if (session != null && session.hasActiveTransaction()) {
            inTransaction = true;
        } else {
            if (operation instanceof CommandReadOperation) {
                isRead = parseCommandReadOperation((CommandReadOperation) operation);
            }
        }

        // Rewriting is limited to the local-read router and to reads, transactional ones included.
        // An access failure is only logged, and the operation keeps its original namespace.
        if (router instanceof LocalReadSingleWriteRouter && isRead) {
            try {
                changeOperationNamespace(operation, isRead, inTransaction);
            } catch (IllegalAccessException e) {
                log.warn("parse operation : {} failed.", operation);
            }
        }

        // The chosen client's own executor runs the operation with the caller's preference,
        // concern and session unchanged.
        return router.route(isRead, inTransaction, operation)
                .getOperationExecutor()
                .execute(operation, readPreference, readConcern, session);
    }

    /**
     * change operation namespace to the database of the routed client
     */
    private <T> void changeOperationNamespace(ReadOperation<T> operation, boolean isRead, boolean inTransaction)
            throws IllegalAccessException {
        // getDeclaredField searches only the concrete class, not its superclasses, so an operation
        // without its own namespace field is left untouched.
        Class<?> operationClass = operation.getClass();
        Field namespaceField = null;
        try {
            namespaceField = operationClass.getDeclaredField("namespace");
        } catch (NoSuchFieldException e) {
            log.warn("parse namespaceField : {} failed.", operation);
            return;
        }
        namespaceField.setAccessible(true);
        Object namespace = namespaceField.get(operation);

        Class<?> namespaceClass = namespace.getClass();
        Field collectionNameField = null;
        try {
            collectionNameField = namespaceClass.getDeclaredField("collectionName");
        } catch (NoSuchFieldException e) {
            log.warn("parse collectionNameField : {} failed.", operation);
            return;
        }
        collectionNameField.setAccessible(true);
        String collectionName = collectionNameField.get(namespace).toString();
        // Repeats the router's decision so the database comes from the same client that route()
        // will pick, as long as active and the source do not change in between.
        String routeResult = router.getRouteResult(isRead, inTransaction);
        String[] urlList = getRouter()
                .getClusterConfiguration()
                .get(routeResult)
                .getUrl()
                .split("\\?")[0]
                .split("/");
        // "mongodb://host:port/db" splits into four parts; a URL with fewer names no database, so
        // the operation keeps the database it was given.
        if (urlList.length < 4) {
            return;
        }
        String newDatabaseName = urlList[urlList.length - 1];
        // A name the driver rejects raises IllegalArgumentException, which is not caught here and
        // so fails the read.
        MongoNamespace.checkDatabaseNameValidity(newDatabaseName);
        // A new namespace is given to this operation only, with fullName built as "database.collection".
        namespaceField.set(operation, new MongoNamespace(newDatabaseName, collectionName));
    }

    @Override
    public <T> T execute(final WriteOperation<T> operation, final ReadConcern readConcern, @Nullable final ClientSession session) {
        // Writes never look at the session; both routers send route(false, false) to the active
        // client.
        return router.route(false, false, operation)
                .getOperationExecutor()
                .execute(operation, readConcern, session);
    }

    /**
     * Reads the private command document and tests its first key: {count: "c"} gives true and
     * {insert: "c"} gives false. If the field cannot be read, the command is treated as a write
     * and goes to active.
     */
    private boolean parseCommandReadOperation(CommandReadOperation operation) {
        try {
            Field field = operation.getClass().getDeclaredField("command");
            field.setAccessible(true);
            BsonDocument command = (BsonDocument) field.get(operation);
            log.debug("parse CommandReadOperation : {}, the first command key is : {} , isReadCommand : {}",
                    operation,
                    command.getFirstKey(),
                    ReadCommands.isReadCommand(command.getFirstKey()));
            return ReadCommands.isReadCommand(command.getFirstKey());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            log.warn("parse CommandReadOperation : {} failed.", operation);
            return false;
        }
    }

    public Router getRouter() {
        return router;
    }
}
