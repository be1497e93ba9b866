package org.bukkit.configuration;

import java.util.Set;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection getConfigurationSection(String path);

	String getString(String path);

	long getLong(String path);

	boolean getBoolean(String path);
}
