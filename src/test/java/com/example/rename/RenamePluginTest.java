/*
 * Loads the plugin through StandInServer into a fresh temporary plugins folder before each test,
 * then drives its rename command and checks the recorded messages, the held item's display name
 * and tab completion. run clears a sender's message list, executes the command and returns that
 * same list. sent builds the expected prefixed components to compare it with, and name serializes
 * the main-hand item's display name back to MiniMessage.
 */
package com.example.rename;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.STICK;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenamePluginTest {
    @TempDir
    File plugins;
    Command rename;

    @BeforeEach
    void enable() throws Exception {
        // The plugin's data folder sits inside this temp folder, which is where helpAndReload
        // writes its config.
        rename = StandInServer.enable(plugins).getCommand("rename");
    }

    List<Component> run(CommandSender sender, String... args) {
        sender.messages.clear();
        rename.execute(sender, "rename", args);
        // This is the live list, so each assertion must compare it before the next run clears it.
        return sender.messages;
    }

    static List<Component> sent(String... messages) {
        // For example, sent("<green>Renamed.") parses "<gray>[Rename]</gray> <green>Renamed.".
        return Stream.of(messages).map(message -> MiniMessage.miniMessage().deserialize("<gray>[Rename]</gray> " + message)).toList();
    }

    static String name(Player player) {
        return MiniMessage.miniMessage().serialize(player.getInventory().getItemInMainHand().getItemMeta().displayName());
    }

    @Test
    void renamesWithinTheLimit() {
        Player player = new Player(STICK, "rename.use");
        assertEquals(sent("<green>Renamed."), run(player, "<gradient:red:blue>Hi</gradient><b>!", "<hover:show_text:x>y"));
        assertEquals(sent("<red>At most 64 characters."), run(player, "x".repeat(65)));
        // Expects both arguments joined by a space, the second one's tag escaped, and the rejected
        // 65 character name to leave the earlier name in place.
        assertEquals("<!italic><red>H</red><blue>i</blue><bold>! \\<hover:show_text:x>y", name(player));
        Player admin = new Player(STICK, "rename.use", "rename.admin");
        // Admins bypass the 64 character limit.
        run(admin, "x".repeat(65));
        assertEquals("<!italic>" + "x".repeat(65), name(admin));
    }

    @Test
    void refuses() {
        assertEquals(sent("<red>No permission."), run(new Player(STICK), "Blade"));
        assertEquals(List.of(Component.text("Only players can rename items.")), run(new CommandSender("rename.use"), "Blade"));
        assertEquals(sent("<red>Hold an item."), run(new Player(AIR, "rename.use"), "Blade"));
    }

    @Test
    void helpAndReload() throws Exception {
        var user = new CommandSender("rename.use");
        var help = sent("/rename \\<name>", "/rename help", "/rename reload");
        assertEquals(help, run(user));
        assertEquals(help, run(user, "help"));
        assertEquals(sent("<red>No permission."), run(user, "reload"));
        Files.writeString(new File(plugins, "Rename/config.yml").toPath(), "prefix: '[R] '\nmessages:\n  reloaded: ''\n  help: [x]");
        // An empty reloaded message sends nothing, and the new prefix and help list then apply to
        // later commands.
        assertEquals(List.of(), run(new CommandSender("rename.use", "rename.admin"), "reload"));
        assertEquals(List.of(MiniMessage.miniMessage().deserialize("[R] x")), run(user, "help"));
    }

    @Test
    void tabCompletesByPrefix() {
        assertEquals(List.of("help"), rename.tabComplete(new CommandSender(), "rename", new String[] {""}));
        assertEquals(List.of("reload"), rename.tabComplete(new CommandSender("rename.admin"), "rename", new String[] {"RE"}));
    }
}
