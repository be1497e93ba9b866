package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit 1.12.2 API: a click on a slot of an open inventory. */
public class InventoryClickEvent extends Event {

	private final HumanEntity who;
	private final Inventory clickedInventory;
	private final int slot;
	private final ItemStack current;
	private boolean cancel;

	public InventoryClickEvent(HumanEntity who, Inventory clickedInventory, int slot, ItemStack current) {
		this.who = who;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
		this.current = current;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * Fixed at construction here, while Bukkit reads the clicked view slot on each call.
	 */
	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
