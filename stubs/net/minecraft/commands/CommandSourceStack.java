// Stand-in for Minecraft's CommandSourceStack (Minecraft can't be had here; see README): whoever
// runs a command; each feedback line goes to its output.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, Consumer<String> output) {
        this.server = server;
        this.output = output;
    }

    public MinecraftServer getServer() { return server; }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Ignores broadcastToAdmins; Minecraft may also relay it to operators.
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        output.accept(message.getString());
    }
}
