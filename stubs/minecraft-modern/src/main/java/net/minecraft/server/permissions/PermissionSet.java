// Stand-in for Minecraft's PermissionSet: only the members the mod calls (an op level).
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public static final PermissionSet NONE = new PermissionSet(0);
    public static final PermissionSet ALL = new PermissionSet(4);

    public boolean hasPermission(Permission p) { return level >= p.level(); }
}
