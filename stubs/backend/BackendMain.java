// Backend replacement (stand-in for the app's server): starts it on this machine at ServerConfig's port.
package backend;

import com.calbevex.inc.Utilities.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Serves the REST API at ServerConfig.apiUrl and the files under the folder named by the system
 * property backend.media (target/media unless set) at ServerConfig.mediaUrl and thumbnailUrl.
 * The broker and the backend's MQTT side start here too, beside the REST server and on the same
 * users.
 */
public final class BackendMain {

    public static void main(String[] args) throws IOException {
        UserRegistry users = UserRegistry.shared();
        Backend backend = new Backend(users, new File(System.getProperty("backend.media", "target/media")));
        backend.start(URI.create(ServerConfig.apiUrl).getPort());
        MqttSide.start(backend, URI.create(ServerConfig.brokerUrl).getPort());
        System.out.println("Backend replacement at " + ServerConfig.apiUrl + ", broker at " + ServerConfig.brokerUrl);
    }
}
