package rege.rege.minecraftmod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks code that works without Minecraft: it reads no game class, so it can run outside the game.
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE_USE})
public @interface NoMc {
}
