// The stand-in game's seam to a mod loader (--loader forge|fabric|neoforge).
package standin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The seam between the stand-in game and a mod loader (--loader forge|fabric|neoforge): the loader
 * finds and starts the mod as it does, and turns what happens in the game into its own events.
 */
public interface Loader {
    static Loader of(String name) {
        return switch (name) {
            case "forge" -> new ForgeLoader();
            case "fabric" -> new FabricLoader();
            case "neoforge" -> new NeoForgeLoader();
            default -> throw new IllegalArgumentException("unknown loader '" + name + "' (this build starts: forge, fabric, neoforge)");
        };
    }

    /** Finds the mod, constructs it and runs registration, common and client setup. */
    void load(Client client);

    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher);

    void creativeTab(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output);

    /** False when the mod cancels the damage. */
    boolean allowDamage(LivingEntity entity, DamageSource source, float amount);

    /** True when the mod took the right-click. */
    boolean interact(ServerPlayer player, Entity target);

    /** Before a player breaks a block; false cancels the break. */
    default boolean beforeBreak(ServerLevel level, BlockPos pos) { return true; }

    default void afterBreak(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {}

    default void serverTickStart(MinecraftServer server) {}

    default void serverTickEnd(MinecraftServer server) {}

    void clientTick(Minecraft client);

    void login(ServerPlayer player);

    void logout(ServerPlayer player);

    void levelUnload(ServerLevel level);

    void serverStopping(MinecraftServer server);
}
