// Stand-in for the Bukkit API's LeatherArmorMeta, the meta of leather armour only.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    void setColor(Color color);
}
