package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Minecraft server: a chest inventory with a title. */
public class StandInInventory implements Inventory {

	private final String title;
	private final ItemStack[] items;

	public StandInInventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}
