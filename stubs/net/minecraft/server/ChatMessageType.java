// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for.
package net.minecraft.server;

public enum ChatMessageType {
    CHAT, SYSTEM, GAME_INFO;

    /**
     * The chat position by its id: 0 chat, 1 system, 2 the action bar.
     */
    public static ChatMessageType a(byte id) {
        // An id past 2 throws here, unlike the server, which falls back to chat.
        return values()[id];
    }
}
