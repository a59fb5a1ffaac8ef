// Stand-in for Fabric Loader: the JVM's system class loader (-Djava.system.class.loader=this class).
// It defines the game (net.minecraft) and mod (rege) classes itself, each through Mixin's
// transformer; on the first of them it starts Mixin with the configs that fabric.mod.json names,
// then creates the "client" entrypoints and calls onInitializeClient. All else goes to the parent.
package net.fabricmc.loader.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StubClassLoader extends ClassLoader {
    /** Set by the Mixin service when Mixin offers its transformer. */
    static IMixinTransformer transformer;
    /** The client entrypoints created and initialised, in order. */
    public static final List<ClientModInitializer> ENTRYPOINTS = new ArrayList<>();
    private static boolean started;

    static {
        registerAsParallelCapable();
    }

    public StubClassLoader(ClassLoader parent) {
        super(parent);
    }

    static byte[] readClass(ClassLoader loader, String name) throws ClassNotFoundException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("rege.")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                start();
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(getParent(), name));
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private synchronized void start() {
        if (started) return;
        started = true;
        try (InputStreamReader in = new InputStreamReader(getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = new JsonParser().parse(in).getAsJsonObject();
            MixinBootstrap.init();
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ClientModInitializer init = (ClientModInitializer) Class.forName(entrypoint.getAsString(), true, this)
                        .getDeclaredConstructor().newInstance();
                init.onInitializeClient();
                ENTRYPOINTS.add(init);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }
}
