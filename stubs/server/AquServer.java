// Stands in for the app's backend (port 3012, /api/...) and its ML service (port 4001, /aqu/ml/predictValues), in memory.
// Run it alone (after the build made target/server):
//   java -cp target/server/classes:<gson-2.8.9.jar> AquServer --keystore target/server/keystore.p12 [--seed <seed.json>]
// The keystore is PKCS12, password "changeit", key alias "aqu"; without --seed it loads the seed.json beside its classes.
// It prints "AQU server ready" once both ports listen, then one line per request: method, path, status.
// Route groups are <Group>Routes classes with static register(Router, Store); add one line for a new group below.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

public class AquServer {
    public static void main(String[] args) throws Exception {
        String keystore = null;
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--keystore")) {
                keystore = args[i + 1];
            } else if (args[i].equals("--seed")) {
                seed = args[i + 1];
            }
        }
        if (keystore == null) {
            throw new IllegalArgumentException("usage: AquServer --keystore <keystore.p12> [--seed <seed.json>]");
        }
        Store store;
        try (InputStream in = seed == null ? AquServer.class.getResourceAsStream("/seed.json") : new FileInputStream(seed)) {
            store = new Store(in);
        }

        Router api = new Router();
        SessionRoutes.register(api, store);
        PersonRoutes.register(api, store);
        FarmSiteRoutes.register(api, store);
        PondRoutes.register(api, store);
        DeviceRoutes.register(api, store);
        RangeRoutes.register(api, store);
        ReadingRoutes.register(api, store);
        HistoryRoutes.register(api, store);
        CalibrationRoutes.register(api, store);
        MonitoringRoutes.register(api, store);
        NotificationRoutes.register(api, store);
        DeviceCommandRoutes.register(api, store);
        FarmerRoutes.register(api, store);
        TankRoutes.register(api, store);
        CultureRoutes.register(api, store);
        FeedRoutes.register(api, store);
        DashboardRoutes.register(api, store);
        ServiceRequestRoutes.register(api, store);
        PartyRoutes.register(api, store);
        GraphRoutes.register(api, store);

        Router ml = new Router();
        MlRoutes.register(ml, store);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        serve(3012, api, tls);
        serve(4001, ml, tls);
        System.out.println("AQU server ready");
    }

    private static void serve(int port, Router router, SSLContext tls) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", router);
        server.start();
    }
}
