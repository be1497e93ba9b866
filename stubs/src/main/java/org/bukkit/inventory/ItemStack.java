package org.bukkit.inventory;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit 1.12.2 API: an item with its meta and enchantments. */
public class ItemStack {

	private final Material type;
	private ItemMeta meta = new Meta();
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Gives the stored meta itself, so edits take effect without setItemMeta; Bukkit returns a
	 * copy on each call and setItemMeta stores a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
		return true;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		enchantments.put(ench, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore;
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public List<String> getLore() {
			return lore;
		}

		public void setLore(List<String> lore) {
			this.lore = lore;
		}

		public void addItemFlags(ItemFlag... itemFlags) {
			for (ItemFlag flag : itemFlags) {
				flags.add(flag);
			}
		}

		public boolean hasItemFlag(ItemFlag flag) {
			return flags.contains(flag);
		}
	}
}
