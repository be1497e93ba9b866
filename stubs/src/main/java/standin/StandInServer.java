package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server: loads the plugins given, in that order, then plays one
 * action a line (join, quit, op, chat, click, tab, stop) for stand-in players.
 */
public class StandInServer implements Server, PluginManager, ServicesManager {

	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
	}

	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		System.setErr(System.out);
		File[] jars = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]);
		}
		StandInServer server = new StandInServer(new File("."), jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** Loads each plugin, a jar or a folder with its plugin.yml, with its data folder under folder. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, File... plugins) throws Exception {
		Bukkit.setServer(this);
		URL[] urls = new URL[plugins.length];
		for (int i = 0; i < plugins.length; i++) {
			urls[i] = plugins[i].toURI().toURL();
		}
		// All plugins share one class loader and load in the order given, unlike Bukkit, which
		// gives each plugin its own loader and orders plugins by their declared dependencies.
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (URL url : urls) {
			Map<String, Object> yml;
			try (URLClassLoader one = new URLClassLoader(new URL[] { url }, null); InputStream in = one.getResourceAsStream("plugin.yml")) {
				yml = new Yaml().load(in);
			}
			String name = (String) yml.get("name");
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
			plugin.init(this, name, new File(folder, "plugins/" + name));
			Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Collections.emptyMap());
			for (Map.Entry<String, Map<String, Object>> cmd : cmds.entrySet()) {
				PluginCommand command = new PluginCommand(cmd.getKey(), plugin);
				// A later plugin's command or alias of the same name replaces the earlier one
				// here; Bukkit keeps the first.
				commands.put(cmd.getKey().toLowerCase(), command);
				Map<String, Object> options = cmd.getValue() == null ? Collections.<String, Object>emptyMap() : cmd.getValue();
				for (Object alias : (List<Object>) options.getOrDefault("aliases", Collections.emptyList())) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
			this.plugins.add(plugin);
		}
		for (Plugin plugin : this.plugins) {
			plugin.onEnable();
		}
	}

	/** Plays one action; gives the event it fired, if any. */
	public Event run(String line) {
		String[] words = line.trim().split(" ", 3);
		StandInPlayer player = words.length > 1 ? (StandInPlayer) getPlayer(words[1]) : null;
		switch (words[0]) {
		case "join":
			player = new StandInPlayer(words[1]);
			players.put(words[1].toLowerCase(), player);
			return fire(new PlayerJoinEvent(player));
		case "quit":
			fire(new PlayerQuitEvent(player));
			players.remove(words[1].toLowerCase());
			return null;
		case "op":
			player.op = true;
			return null;
		case "chat":
			return chat(player, words[2]);
		case "click":
			int slot = Integer.parseInt(words[2]);
			Inventory inv = player.open;
			ItemStack item = inv == null ? null : inv.getItem(slot);
			InventoryClickEvent click = fire(new InventoryClickEvent(player, inv, slot, item));
			if (item != null && !click.isCancelled()) {
				inv.setItem(slot, null);
				System.out.println("[" + player.getName() + "] took " + item.getType());
			}
			return click;
		case "tab":
			String[] parts = words[2].substring(1).split(" ", -1);
			PluginCommand command = getPluginCommand(parts[0]);
			List<String> tabs = command == null ? new ArrayList<String>() : command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			System.out.println("[" + player.getName() + "] Tab: " + String.join(", ", tabs));
			return null;
		default:
			System.out.println("Unknown action: " + line);
			return null;
		}
	}

	private Event chat(StandInPlayer player, String text) {
		if (text.startsWith("/")) {
			String[] parts = text.substring(1).trim().split(" +");
			PluginCommand command = getPluginCommand(parts[0]);
			if (command == null) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			} else {
				command.execute(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			}
			return null;
		}
		// The chat event fires on the calling thread, while Bukkit fires player chat
		// asynchronously.
		AsyncPlayerChatEvent event = fire(new AsyncPlayerChatEvent(player, text));
		if (!event.isCancelled()) {
			for (StandInPlayer to : players.values()) {
				to.sendMessage("<" + player.getName() + "> " + text);
			}
		}
		return event;
	}

	/** Disables the plugins, last first. */
	public void stop() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			plugins.get(i).onDisable();
		}
	}

	private <E extends Event> E fire(E event) {
		callEvent(event);
		return event;
	}

	public void callEvent(Event event) {
		// Handlers run in listener registration order with no priorities or ignoreCancelled, and
		// the plugin passed to registerEvents is ignored; Bukkit orders handlers by priority.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equalsIgnoreCase(name)) {
				return plugin;
			}
		}
		return null;
	}

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// A later provider replaces an earlier one whatever its priority, where Bukkit keeps them
		// all and returns the one with the highest priority.
		services.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		// Only an exact name, in any case, is found; Bukkit's getPlayer(String) also accepts a
		// name prefix.
		return players.get(name.toLowerCase());
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
