/*
 * Exposes the List<class_2847> held in field_13375 of class_2848, so refiltering can call removeIf
 * on that list directly.
 */
package rege.rege.minecraftmod.searchworldenhance.mixin;

import java.util.List;

import net.minecraft.client.class_2847;
import net.minecraft.client.class_2848;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2848.class)
public interface WorldListWidgetAccessor {
    @Accessor("field_13375") List<class_2847> getWorldEntryList();
}
