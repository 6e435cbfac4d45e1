// Stand-in for Minecraft 1.12.2's EntityPlayer, with EntityLivingBase's health and hits: only the members the mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Game;
import standin.ItemEntity;

public class EntityPlayer extends Entity {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int opLevel;
    private final GameProfile profile;
    private final FoodStats foodStats = new FoodStats();
    private float health = 20.0F;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return 20.0F;
    }

    public void func_70606_j(float value) {
        health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /** Heals a living player, up to the maximum. */
    public void func_70691_i(float amount) {
        if (health > 0.0F) {
            func_70606_j(health + amount);
        }
    }

    public ItemStack func_184614_ca() {
        return field_71071_by.func_70301_a(field_71071_by.field_70461_c);
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public GameProfile func_146103_bH() {
        return profile;
    }

    @Override
    public UUID func_110124_au() {
        return profile.getId();
    }

    @Override
    public String func_70005_c_() {
        return profile.getName();
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return opLevel >= level;
    }

    /** A hit: none while damage is disabled, unless from out of the world; Forge's LivingHurtEvent may change or cancel it. One that kills drops the inventory unless keepInventory. */
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0.0F || (field_71075_bZ.field_75102_a && source != DamageSource.field_76380_i)) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Game.out("[hurt] " + func_70005_c_() + ": hit (" + source + ") cancelled");
            return false;
        }
        func_70606_j(health - event.getAmount());
        Game.out(String.format(Locale.ROOT, "[hurt] %s took %.1f damage (%s), health %.1f", func_70005_c_(), event.getAmount(), source, health));
        if (health <= 0.0F && !field_70170_p.func_73046_m().keepInventory) {
            for (int i = 0; i < field_71071_by.func_70302_i_(); i++) {
                if (!field_71071_by.func_70301_a(i).func_190926_b()) {
                    func_146097_a(field_71071_by.func_70301_a(i), true, false);
                }
            }
            field_71071_by.func_174888_l();
        }
        return true;
    }

    /** Sends the abilities to the player's client, which copies them every frame. */
    public void func_71016_p() {
    }

    /** Drops the stack at the player. */
    public void func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        Game.out("[drop] " + func_70005_c_() + " dropped " + stack);
        ItemEntity item = new ItemEntity(field_70170_p);
        item.stack = stack;
        item.setPosition(field_70165_t, field_70163_u, field_70161_v);
        field_70170_p.spawnEntity(item);
    }

    /** Closes the screen the player's client shows. */
    public void func_71053_j() {
    }

    /** One line of status; armor and off hand only when held. */
    @Override
    public String describe() {
        List<ItemStack> armor = field_71071_by.field_70460_b;
        ItemStack offHand = field_71071_by.field_184439_c.get(0);
        return String.format(Locale.ROOT, "#%d player %s health %.1f food %d %s op %d at %.2f %.2f %.2f%s hand %s%s%s data %s", id, func_70005_c_(), health,
                foodStats.foodLevel, field_71075_bZ.field_75102_a ? "damage-disabled" : "damage-enabled", opLevel,
                field_70165_t, field_70163_u, field_70161_v, riding == null ? "" : " riding #" + riding.id, func_184614_ca(),
                armor.stream().allMatch(ItemStack::func_190926_b) ? "" : " armor " + armor, offHand.func_190926_b() ? "" : " off hand " + offHand, getEntityData());
    }
}
