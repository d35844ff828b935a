// Stand-in for the plugin's update service, which these machines cannot reach: the stand-in server
// answers its version query (/legacy/update.php) inside the JVM with the version the update.version
// setting names. Any other https request fails, as it would offline.
package org.bukkit.craftbukkit;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

final class UpdateService extends URLStreamHandler {
    private final String newestVersion;

    UpdateService(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    @Override
    protected URLConnection openConnection(URL url) throws UnknownHostException {
        if (!"/legacy/update.php".equals(url.getPath())) {
            throw new UnknownHostException(url.getHost());
        }
        return new URLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(newestVersion.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
