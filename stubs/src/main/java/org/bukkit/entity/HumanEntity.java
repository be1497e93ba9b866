package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface HumanEntity {

	String getName();

	UUID getUniqueId();

	InventoryView openInventory(Inventory inventory);
}
