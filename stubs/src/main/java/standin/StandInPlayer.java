package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the Minecraft server: a player who prints what they are sent and the inventory
 * they open, and keeps both for tests to read.
 */
public class StandInPlayer implements Player {

	private final String name;
	private final UUID uuid;
	boolean op;
	/** Each line the player was sent, colour codes stripped. */
	public final List<String> messages = new ArrayList<>();
	/** The inventory the player has open, or null. */
	public Inventory open;

	public StandInPlayer(String name) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		for (String line : ChatColor.stripColor(message).split("\n")) {
			messages.add(line);
			System.out.println("[" + name + "] " + line);
		}
	}

	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("[" + name + "] " + inventory.getName());
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				String lore = meta.getLore() == null ? "" : " | " + String.join(" | ", meta.getLore());
				System.out.println(ChatColor.stripColor("  " + i + " " + item.getType() + " " + meta.getDisplayName() + (item.getEnchantments().isEmpty() ? "" : " (enchanted)") + lore));
			}
		}
		return new InventoryView() {
		};
	}
}
