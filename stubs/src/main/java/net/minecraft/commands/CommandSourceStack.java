// Stand-in for Minecraft (CommandSourceStack): plain working replacement, not the real library.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** The one who runs a command: every reply is recorded, and handed to the host's output. */
public class CommandSourceStack {
    /** Replies in order. */
    public final List<Component> replies = new ArrayList<>();
    private final Consumer<String> output;

    /** Prints each reply on standard output. */
    public CommandSourceStack() {
        this(System.out::println);
    }

    public CommandSourceStack(Consumer<String> output) {
        this.output = output;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component c = message.get();
        replies.add(c);
        output.accept(c.getString());
    }
}
