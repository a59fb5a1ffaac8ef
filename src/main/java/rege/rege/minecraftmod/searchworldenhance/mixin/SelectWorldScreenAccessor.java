package rege.rege.minecraftmod.searchworldenhance.mixin;

import java.util.List;

import net.minecraft.client.ClientException;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * An accessor for {@link SelectWorldScreen}.
 */
@Mixin(SelectWorldScreen.class)
public interface SelectWorldScreenAccessor {
  /**
   * Gets worlds.
   */
  @Accessor("worlds")
  public List<LevelSummary> getWorlds();

  /**
   * Invokes loadWorlds.
   */
  @Invoker("loadWorlds")
  public void invokeLoadWorlds() throws ClientException;
}
