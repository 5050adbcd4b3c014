// Stand-in for the Bukkit API: a YAML config file read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header = "";
	private boolean copyDefaults;

	/** Reads the file; a missing or empty one gives an empty config. */
	public FileConfiguration(File file) {
		this.file = file;
		Map<String, Object> read = null;
		try {
			if (file.exists()) {
				read = new Yaml().load(Files.readString(file.toPath()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		values = read == null ? new LinkedHashMap<>() : read;
	}

	/** The value at the dotted path, else its default, else null. */
	public String getString(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		// A section at the path gives the default here; Bukkit gives the section's text.
		if (value == null || value instanceof Map) {
			value = defaults.get(path);
		}
		return value == null ? null : value.toString();
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	/** Writes the header as comment lines, then the values, with the missing defaults when copyDefaults is on. */
	@SuppressWarnings("unchecked")
	public void save() {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				Map<String, Object> section = values;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
				}
				section.putIfAbsent(keys[keys.length - 1], entry.getValue());
			}
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), header.replaceAll("(?m)^", "# ") + "\n" + new Yaml(dump).dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class Options {

		public Options header(String text) {
			header = text;
			return this;
		}

		public Options copyDefaults(boolean copy) {
			copyDefaults = copy;
			return this;
		}
	}
}
