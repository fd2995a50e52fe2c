/*
 * Stand-in for the two MongoDB zones (dc1, dc2) that the example application's devspore.dds
 * settings name: no MongoDB server is packaged here, so this hands on to the in-memory wire
 * server de.bwaldvogel:mongo-java-server and runs one instance per port on 127.0.0.1 until the
 * process ends. Start: java standin.MongoServersStandIn [dc1-port] [dc2-port] (27017 27018).
 */
package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoServersStandIn {

    private MongoServersStandIn() {
    }

    public static void main(String[] args) throws InterruptedException {
        int[] ports = {args.length > 0 ? Integer.parseInt(args[0]) : 27017,
            args.length > 1 ? Integer.parseInt(args[1]) : 27018};
        for (int port : ports) {
            // Data is held in memory only and lost when the process ends, unlike MongoDB.
            MongoServer server = new MongoServer(new MemoryBackend());
            server.bind("127.0.0.1", port);
            Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
            System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
        }
        Thread.currentThread().join();
    }
}
