package org.bukkit.plugin;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface ServicesManager {

	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
