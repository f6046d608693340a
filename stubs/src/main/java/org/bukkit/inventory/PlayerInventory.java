// Paper API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack mainHand;

    public PlayerInventory(Material held) {
        mainHand = new ItemStack(held);
    }

    public ItemStack getItemInMainHand() {
        return mainHand;
    }
}
