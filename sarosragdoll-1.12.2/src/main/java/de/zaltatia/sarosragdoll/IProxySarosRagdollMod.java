/*
 * Contract that lets client and server code differ behind one type. It has four hooks, each taking
 * the matching Forge lifecycle event: pre-initialization, initialization, post-initialization and
 * server start.
 */
package de.zaltatia.sarosragdoll;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public interface IProxySarosRagdollMod {

	public void preInit(FMLPreInitializationEvent event);

	public void init(FMLInitializationEvent event);

	public void postInit(FMLPostInitializationEvent event);

	public void serverLoad(FMLServerStartingEvent event);

}
