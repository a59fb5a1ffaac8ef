/*
 * Mixin accessor exposing the LevelSummary stored in field_13365 of each class_2847, which all
 * search matchers read.
 */
package rege.rege.minecraftmod.searchworldenhance.mixin;

import net.minecraft.client.class_2847;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2847.class)
public interface WorldListEntryAccessor {
    @Accessor("field_13365") LevelSummary getLevelSummary();
}
