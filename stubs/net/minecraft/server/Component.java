// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. A chat component is kept
// as the JSON it stands for.
package net.minecraft.server;

public class Component {
    private final String json;

    public Component(String json) {
        this.json = json;
    }

    /**
     * A JSON object of one string member, as a translatable or text component carries it.
     */
    public static String json(String key, String value) {
        return "{\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    @Override
    public String toString() {
        return json;
    }
}
