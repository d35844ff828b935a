// Stand-in for the Bukkit API's MemorySection. The YAML work is handed on to the yamlconfiguration
// library, which behaves as Bukkit's does; it is wrapped, not exposed, so that Kotlin sees these
// members without its nullability annotations, as it sees Bukkit's.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section;

    protected MemorySection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
        this.section = section;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return section.getKeys(deep);
    }

    @Override
    public String getString(String path) {
        return section.getString(path);
    }

    @Override
    public int getInt(String path) {
        return section.getInt(path);
    }

    @Override
    public long getLong(String path) {
        return section.getLong(path);
    }

    @Override
    public boolean getBoolean(String path) {
        return section.getBoolean(path);
    }

    @Override
    public List<String> getStringList(String path) {
        return section.getStringList(path);
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection child = section.getConfigurationSection(path);
        return child == null ? null : new MemorySection(child);
    }

    @Override
    public void addDefault(String path, Object value) {
        section.addDefault(path, value);
    }
}
