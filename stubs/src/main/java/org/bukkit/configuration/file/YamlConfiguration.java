package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit 1.12.2 API: a configuration read from and written to a YAML file by SnakeYAML. */
public class YamlConfiguration extends MemorySection {

	/** A missing or empty file loads empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// A missing file prints a stack trace here and then loads empty, where Bukkit ignores it
		// silently.
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(reader);
			if (data instanceof Map) {
				read(config, (Map<?, ?>) data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	private static void read(ConfigurationSection section, Map<?, ?> data) {
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				MemorySection child = new MemorySection();
				read(child, (Map<?, ?>) entry.getValue());
				section.set(key, child);
			} else {
				section.set(key, entry.getValue());
			}
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not made here, unlike Bukkit's save, which creates them first.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(this), writer);
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			data.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
		}
		return data;
	}
}
