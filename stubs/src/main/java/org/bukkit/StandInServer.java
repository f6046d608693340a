// Stand-in for the Paper/Folia server.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Scanner;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    public static JavaPlugin enable(File pluginsFolder) throws Exception {
        var description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(StandInServer.class.getResourceAsStream("/plugin.yml")));
        var plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(new File(pluginsFolder, description.getString("name")),
                description.getConfigurationSection("commands").getKeys(false));
        // Enables right after construction and init, with no onLoad call, which a Paper server
        // makes before onEnable.
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable(new File("plugins"));
        Player player = new Player(Material.valueOf(args[0]), Arrays.copyOfRange(args, 1, args.length));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().replaceFirst("^/", "").split(" +");
            plugin.getCommand(words[0]).execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
            player.messages.forEach(message -> System.out.println(MiniMessage.miniMessage().serialize(message)));
            player.messages.clear();
            var name = player.getInventory().getItemInMainHand().getItemMeta().displayName();
            System.out.println(name == null ? "" : MiniMessage.miniMessage().serialize(name));
        }
    }
}
