// Stand-in for the Bukkit API's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration config) {
        super(config);
    }

    public void save(File file) throws IOException {
        ((org.bspfsystems.yamlconfiguration.file.FileConfiguration) section).save(file);
    }

    public void load(File file) throws IOException {
        try {
            ((org.bspfsystems.yamlconfiguration.file.FileConfiguration) section).load(file);
        } catch (org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException e) {
            // Malformed YAML surfaces as IOException, where Bukkit's load throws
            // InvalidConfigurationException.
            throw new IOException("Invalid YAML in " + file, e);
        }
    }
}
