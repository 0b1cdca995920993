/*
 * Keeps a process-wide map from client names to ServiceFactory instances and builds service
 * objects from them. registerClient must store a factory under a name before getService or
 * getServiceByName asks for it, or the lookup throws IllegalStateException. getService always uses
 * the name "main".
 */
package retrofit2;

import net.jalvovia.ServiceFactory;

import java.util.HashMap;
import java.util.LinkedHashSet;

import app.config.SkynetConfig;

public final class RetrofitHolder {

    /**
     * Registering the same name twice replaces the earlier factory.
     */
    public static final HashMap<String, ServiceFactory> clients;
    public static final SkynetConfig defaultConfig = new SkynetConfig();

    static {
        new LinkedHashSet();
        clients = new HashMap<>();
    }

    public static final class RetrofitClients {

        public static ServiceFactory getClientOrThrow(final String name) throws IllegalStateException {
            ServiceFactory serviceFactory = RetrofitHolder.clients.get(name);
            if (serviceFactory != null) {
                return serviceFactory;
            }
            // Example: a missing "main" gives the message "main retrofitClient is absent.".
            throw new IllegalStateException(name.concat(" retrofitClient is absent.").toString());
        }

        public static Object getService(Class cls) throws IllegalStateException {
            return getServiceByName(cls, "main");
        }

        public static Object getServiceByName(Class cls, String name) throws IllegalStateException {
            return getClientOrThrow(name).create(cls);
        }

        public static void registerClient(String name, ServiceFactory serviceFactory) {
            RetrofitHolder.clients.put(name, serviceFactory);
        }
    }
}
