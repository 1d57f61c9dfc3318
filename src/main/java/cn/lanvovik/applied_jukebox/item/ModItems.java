/*
 * Registers the two record storage cell items as plain items with default properties. Their
 * storage behaviour comes only from the cell handlers, which recognise each cell by comparing item
 * identity with these holders.
 */
package cn.lanvovik.applied_jukebox.item;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 物品注册：两种唱片存储元件（ME唱片机的方块物品也注册在 ITEMS 中）。
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);

    public static final DeferredHolder<Item, Item> INFINITE_RECORD_STORAGE_CELL =
            ITEMS.register("infinite_record_storage_cell", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> CREATIVE_RECORD_STORAGE_CELL =
            ITEMS.register("creative_record_storage_cell", () -> new Item(new Item.Properties()));
}
