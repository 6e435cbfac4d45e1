// Stand-in for authlib's GameProfile: only the members the mod calls.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
