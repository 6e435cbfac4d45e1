/*
 * Client-side version of the four lifecycle hooks. Only the pre-initialization hook does anything:
 * it registers the "saros_ragdoll" domain with Forge's OBJ model loader. The init, post-init and
 * server-start hooks are empty.
 */
package de.zaltatia.sarosragdoll;

import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class ClientProxySarosRagdollMod implements IProxySarosRagdollMod {

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
        OBJLoader.INSTANCE.addDomain("saros_ragdoll");
	}

	@Override
	public void postInit(FMLPostInitializationEvent event) {
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
	}

}
