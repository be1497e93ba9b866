package org.bukkit.enchantments;

/** Stand-in for the Bukkit 1.12.2 API. */
public abstract class Enchantment {

	public static final Enchantment ARROW_DAMAGE = new Enchantment() {
	};
}
