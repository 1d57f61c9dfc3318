/*
 * Registers the single block entity type for the record player under "me_jukebox". The type is
 * bound to the one block from ModBlocks.
 */
package cn.lanvovik.applied_jukebox.blockentity;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import cn.lanvovik.applied_jukebox.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 方块实体类型注册。
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /**
     * The factory lambda looks up ME_RECORD_PLAYER.get() each time it creates an entity, so this
     * self-reference works once registration is done. Passing null to build means no data-fixer
     * type is attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MeRecordPlayerBlockEntity>> ME_RECORD_PLAYER =
            BLOCK_ENTITY_TYPES.register("me_jukebox", () -> BlockEntityType.Builder.<MeRecordPlayerBlockEntity>of(
                    (pos, state) -> new MeRecordPlayerBlockEntity(ModBlockEntities.ME_RECORD_PLAYER.get(), pos, state),
                    ModBlocks.ME_RECORD_PLAYER.block()).build(null));
}
