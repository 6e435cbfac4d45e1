// Stand-in for Blaze3D's InputConstants (GLFW key codes): only the members the mod calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;

    private InputConstants() {}
}
