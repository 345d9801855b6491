// Stand-in for a Bukkit server, its plugin and services managers, and a permission plugin served through Vault.
// It loads the plug-in that plugin.yml names, enables it and takes console lines; what happens is printed.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.*;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server extends Handler implements CommandSender {
    final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<UUID, String> groups = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final PrintStream out;
    private final boolean vault;
    private final JavaPlugin plugin;
    private final String command;
    private boolean enabled = true;

    /** Loads the plugin with the data folder plugins/NAME under root, and enables it. */
    public Server(boolean vault, Path root, PrintStream out) throws Exception {
        Bukkit.server = this;
        this.vault = vault;
        this.out = out;
        LogManager.getLogManager().reset();
        Logger.getLogger("").addHandler(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        command = ((Map<?, ?>) description.get("commands")).keySet().iterator().next().toString();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, root.resolve("plugins/" + name).toFile());
        plugin.onEnable();
    }

    void print(String line) {
        out.println(line);
    }

    public void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 2) {
            Player player = new Player(words[1], UUID.fromString(words[2]), new Location("world", 0, 64, 0), out);
            players.put(player.getUniqueId(), player);
            groups.put(player.getUniqueId(), words.length > 3 ? words[3] : null);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)
                            && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                        method.invoke(listener, new PlayerJoinEvent(player));
                    }
                }
            }
        } else if (words[0].equals(command) && enabled) {
            plugin.onCommand(this, new Command(), command, Arrays.copyOfRange(words, 1, words.length));
        } else {
            print("Lines: join NAME UUID [GROUP] | " + command + " [ARGS] | stop");
        }
    }

    @Override
    public void sendMessage(String message) {
        print("[console] " + message);
    }

    @Override
    public void publish(LogRecord record) {
        print("[" + record.getLevel() + "] " + record.getLoggerName() + ": " + record.getMessage());
    }

    public void flush() {
    }

    public void close() {
    }

    /**
     * Here only Vault can count as enabled, and only when the server was built with vault; Bukkit
     * answers for any plugin that is loaded and enabled.
     */
    public boolean isPluginEnabled(String name) {
        return vault && name.equals("Vault");
    }

    /**
     * Unlike Bukkit, whose disablePlugin also calls the plugin's onDisable, this stub only clears
     * the listeners and stops the console command from reaching the plugin.
     */
    public void disablePlugin(JavaPlugin plugin) {
        enabled = false;
        listeners.clear();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Server getServicesManager() {
        return this;
    }

    /** With Vault, a permission plugin gives each player the primary group they joined with. */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return !vault || service != Permission.class ? null : new RegisteredServiceProvider<>(service.cast(new Permission() {
            public String getPrimaryGroup(Player player) {
                return groups.get(player.getUniqueId());
            }
        }));
    }

    /** The option "vault" puts Vault and a permission plugin on the server. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(Arrays.asList(args).contains("vault"), Path.of(""), System.out);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (Exception e) {
                server.print("[error] " + e);
            }
        }
    }
}
