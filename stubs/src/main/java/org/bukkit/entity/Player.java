// Paper API stand-in.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final PlayerInventory inventory;

    public Player(Material held, String... permissions) {
        super(permissions);
        inventory = new PlayerInventory(held);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public EntityScheduler getScheduler() {
        return new EntityScheduler();
    }
}
