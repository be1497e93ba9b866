package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface Player extends HumanEntity, CommandSender {
}
