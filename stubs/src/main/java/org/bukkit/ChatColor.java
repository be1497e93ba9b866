package org.bukkit;

/** Stand-in for the Bukkit 1.12.2 API: the colour and format codes that the plugin uses. */
public enum ChatColor {
	DARK_GRAY('8'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), WHITE('f'), BOLD('l'), STRIKETHROUGH('m'), ITALIC('o'), GRAY('7'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
