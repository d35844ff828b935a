// Stand-in for the Bukkit API's InventoryClickEvent: a click on one raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public ClickType getClick() {
        return click;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    /**
     * The top inventory for its own slots, the player's inventory for the rest.
     */
    public Inventory getClickedInventory() {
        // A negative raw slot gives the top inventory here, not null as Bukkit gives for a click
        // outside the window.
        return view.getInventory(rawSlot);
    }

    public ItemStack getCurrentItem() {
        return view.getItem(rawSlot);
    }
}
