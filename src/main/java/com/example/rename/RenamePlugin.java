/*
 * Registers the rename command and its tab completer, and turns a player's command arguments into
 * a formatted display name on the item in their main hand. Config values are read into fields at
 * enable time and again on reload. Feedback messages come from config templates through
 * sendMessage. Command handling checks permission, then the reload and help subcommands, then the
 * length limit, then passes the item edit to the player's scheduler.
 */
package com.example.rename;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;
import net.kyori.adventure.text.minimessage.tag.standard.StandardTags;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class RenamePlugin extends JavaPlugin implements TabCompleter {

    /**
     * Player-typed names are parsed with only these tag families (color, decorations, gradient,
     * rainbow, reset, font), while config message templates use the default MiniMessage instance
     * with every standard tag.
     */
    private static final MiniMessage ITEM_NAME_MINI_MESSAGE = MiniMessage.builder()
            .tags(TagResolver.builder()
                    .resolver(StandardTags.color())
                    .resolver(StandardTags.decorations())
                    .resolver(StandardTags.gradient())
                    .resolver(StandardTags.rainbow())
                    .resolver(StandardTags.reset())
                    .resolver(StandardTags.font())
                    .build())
            .build();

    /**
     * Set only by loadConfiguration and prepended to every config message line.
     */
    private String prefix;
    private boolean limitEnabled;
    private int limit;

    @Override
    public void onEnable() {
        // Writes the bundled config only when no config file exists yet, so loadConfiguration has
        // something to read on first start.
        saveDefaultConfig();
        loadConfiguration();

        // getCommand returns null when the command is missing from the plugin descriptor, so
        // registration is skipped rather than throwing.
        if (getCommand("rename") != null) {
            getCommand("rename").setExecutor(this);
            getCommand("rename").setTabCompleter(this);
        }

        getLogger().info("Rename plugin enabled! (Folia supported)");
    }

    private void loadConfiguration() {
        // Reloading from disk first means the reload subcommand sees edits made while the server
        // runs.
        reloadConfig();
        prefix = getConfig().getString("prefix", "<gray>[Rename]</gray> ");
        limitEnabled = getConfig().getBoolean("max-character-limit.enabled", true);
        limit = getConfig().getInt("max-character-limit.limit", 64);
    }

    /**
     * A list entry sends one line per element, each with the prefix. A missing or empty string
     * entry sends nothing. Placeholders fill tags such as limit.
     */
    private void sendMessage(CommandSender sender, String key, TagResolver... placeholders) {
        if (getConfig().isList("messages." + key)) {
            for (String line : getConfig().getStringList("messages." + key)) {
                sender.sendMessage(MiniMessage.miniMessage().deserialize(prefix + line, placeholders));
            }
        } else {
            String msg = getConfig().getString("messages." + key);
            if (msg != null && !msg.isEmpty()) {
                sender.sendMessage(MiniMessage.miniMessage().deserialize(prefix + msg, placeholders));
            }
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("rename.use")) {
            sendMessage(sender, "no-permission");
            return true;
        }

        if (args.length == 0) {
            sendMessage(sender, "help");
            return true;
        }

        // The reload and help subcommands are matched before the player check, so the console can
        // use them. A name starting with the word help or reload can never be applied.
        if (args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("rename.admin")) {
                loadConfiguration();
                sendMessage(sender, "reloaded");
            } else {
                sendMessage(sender, "no-permission");
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("help")) {
            sendMessage(sender, "help");
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can rename items.");
            return true;
        }

        // The limit counts raw text including tags. For example,
        // "<gradient:red:blue>Blade</gradient>" is 35 characters, though only 5 are visible.
        String rawName = String.join(" ", args);

        // Holders of rename.admin skip the length limit.
        if (limitEnabled && !player.hasPermission("rename.admin")) {
            if (rawName.length() > limit) {
                sendMessage(sender, "limit-exceeded", Placeholder.unparsed("limit", String.valueOf(limit)));
                return true;
            }
        }

        // Run on Player's scheduler (Safe for Folia)
        player.getScheduler().run(this, task -> {
            // The item is read inside the task, not when the command runs. onCommand returns true
            // before the rename has happened.
            ItemStack item = player.getInventory().getItemInMainHand();

            if (item.getType() == Material.AIR) {
                sendMessage(player, "no-item");
                return;
            }
            
            ItemMeta meta = item.getItemMeta();
            if (meta == null) {
                sendMessage(player, "no-item");
                return;
            }

            // Deserialize MiniMessage format
            // Adventure's MiniMessage handles hex codes (e.g. <#FF0000>), bold (<b>), italic (<i>) etc.
            // We prevent default italic on item names typical of Minecraft by disabling it
            Component nameComponent = Component.empty().decoration(TextDecoration.ITALIC, false)
                    .append(ITEM_NAME_MINI_MESSAGE.deserialize(rawName));

            meta.displayName(nameComponent);
            // Bukkit's getItemMeta hands back a copy, so the new name only reaches the item when
            // the meta is written back here.
            item.setItemMeta(meta);
            sendMessage(player, "success");

        }, null);

        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();
        // Only the first argument is completed, using a case-insensitive prefix match. For
        // example, "RE" offers reload to admins, and item names are never suggested.
        if (args.length == 1) {
            if (sender.hasPermission("rename.admin") && "reload".startsWith(args[0].toLowerCase())) {
                completions.add("reload");
            }
            if ("help".startsWith(args[0].toLowerCase())) {
                completions.add("help");
            }
        }
        return completions;
    }
}
