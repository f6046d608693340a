// Paper API stand-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

public class CommandSender {
    private final List<String> permissions;
    public final List<Component> messages = new ArrayList<>();

    public CommandSender(String... permissions) {
        this.permissions = List.of(permissions);
    }

    /**
     * Only listed names count, while Bukkit also grants ops and declared defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        sendMessage(Component.text(message));
    }

    public void sendMessage(Component message) {
        messages.add(message);
    }
}
