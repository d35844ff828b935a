// Stand-in for the Bukkit API's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
        this(new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
    }

    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration config) {
        super(config);
    }

    /**
     * A missing or malformed file gives an empty configuration, as on the server.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
    }

    public YamlConfigurationOptions options() {
        return new YamlConfigurationOptions(((org.bspfsystems.yamlconfiguration.file.YamlConfiguration) section).getOptions());
    }
}
