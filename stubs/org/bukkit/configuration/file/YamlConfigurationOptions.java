// Stand-in for the Bukkit API's YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions options;

    YamlConfigurationOptions(org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions options) {
        this.options = options;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        options.setCopyDefaults(value);
        return this;
    }
}
