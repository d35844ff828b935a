// Stand-in for the server (CraftBukkit): it loads the hooked stand-in plugins a setting names and
// the plugins their plugin.yml files name, gives each its data folder plugins/<name>, and then does
// the host's part: it passes events to @EventHandler methods, runs commands and tab completion,
// runs sync tasks on ticks and async tasks on a thread, keeps services and plugin channels, and
// prints whatever the console or a player receives. Its subclass in org.bukkit.craftbukkit.<version>
// stands for the server of that version.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server, PluginManager, BukkitScheduler, ServicesManager, Messenger, ConsoleCommandSender {
    /**
     * The hooked plugins' stand-ins; a name not here stands in by its presence alone.
     */
    private static final Map<String, String> HOOKS = Map.of(
            "Vault", "net.milkbowl.vault.VaultStandIn",
            "TokenEnchant", "com.vk2gpz.tokenenchant.api.TokenEnchantAPI",
            "TokenManager", "me.realized.tokenmanager.TokenManagerStandIn");

    private final String minecraftVersion;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final Set<String> channels = new HashSet<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    private long currentTick;
    private int taskIds;

    public CraftServer(String minecraftVersion) {
        this.minecraftVersion = minecraftVersion;
    }

    /**
     * Loads the hooked stand-ins named, then each plugin whose plugin.yml is found, and enables them
     * in turn.
     */
    public void start(File serverFolder, List<String> hooks) throws Exception {
        Bukkit.setServer(this);
        new File(serverFolder, "plugins").mkdirs();
        for (String hook : hooks) {
            String type = HOOKS.get(hook);
            JavaPlugin plugin = type == null ? new JavaPlugin() { } : (JavaPlugin) Class.forName(type).getConstructor().newInstance();
            enable(plugin, new PluginDescriptionFile(hook, "stand-in", plugin.getClass().getName()), null);
        }
        List<org.bspfsystems.yamlconfiguration.file.YamlConfiguration> pending = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                pending.add(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(in));
            }
        }
        // A plugin is loaded once those it depends on are
        for (boolean loaded = true; loaded; ) {
            // Only depend orders loading here; Bukkit's server also honours softdepend and
            // loadbefore.
            loaded = pending.removeIf(yml -> plugins.keySet().containsAll(yml.getStringList("depend")) && load(yml, serverFolder));
        }
        pending.forEach(yml -> print("console", "Could not load " + yml.getString("name") + ": unknown dependency " + yml.getStringList("depend")));
    }

    private boolean load(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yml, File serverFolder) {
        PluginDescriptionFile description = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"), yml.getString("main"));
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A main class that cannot be created ends start with this exception, whereas Bukkit's
            // server logs that plugin as not loadable and loads the rest.
            throw new IllegalStateException("Cannot load " + description.getName(), e);
        }
        org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section = yml.getConfigurationSection("commands");
        for (String name : section == null ? Set.<String>of() : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(section.getString(name + ".usage", "/" + name), section.getStringList(name + ".aliases"), plugin);
            commands.put(name.toLowerCase(), command);
            command.getAliases().forEach(alias -> commands.putIfAbsent(alias.toLowerCase(), command));
        }
        enable(plugin, description, new File(serverFolder, "plugins/" + description.getName()));
        return true;
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description, File dataFolder) {
        // onLoad is never called here, and each plugin is enabled as soon as it loads, whereas
        // Bukkit calls every plugin's onLoad before enabling any.
        plugin.init(this, description, dataFolder);
        plugins.put(description.getName(), plugin);
        print(description.getName(), "Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            report("Error occurred while enabling " + description.getName(), e);
        }
    }

    public synchronized void print(String who, String text) {
        System.out.println("[" + who + "] " + text);
        System.out.flush();
    }

    private void report(String what, Throwable e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        print("console", what + ": " + cause);
        cause.printStackTrace();
    }

    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(this, name);
        players.put(name, player);
        print("server", name + " joined the game");
        return player;
    }

    public CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return player;
    }

    @Override
    public String getVersion() {
        return "git-StandIn (MC: " + minecraftVersion + ")";
    }

    @Override
    public String getBukkitVersion() {
        return minecraftVersion + "-R0.1-SNAPSHOT";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    // The console

    @Override
    public void sendMessage(String message) {
        print("console", message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    // Commands

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        print("server", sender.getName() + " issued server command: /" + commandLine);
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing '" + commandLine + "' in " + command.getPlugin().getName(), e);
        }
        return true;
    }

    /**
     * The completer's suggestions for the last word of the line, or none.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        TabCompleter completer = command == null ? null : command.getTabCompleter();
        return completer == null ? List.of() : completer.onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    // Players, messages and inventories

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns a modifiable copy, where Bukkit's server returns an unmodifiable view of the
        // online players.
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = players.get(name);
        return online != null ? online : new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return CraftPlayer.offlineId(name);
            }
        };
    }

    @Override
    public int broadcastMessage(String message) {
        // A null permission reaches every player, where Bukkit's broadcastMessage goes only to
        // holders of bukkit.broadcast.user.
        return broadcast(message, null);
    }

    /**
     * Every online player holding the permission, or all with none, then the console.
     */
    @Override
    public int broadcast(String message, String permission) {
        int count = 0;
        for (CraftPlayer player : players.values()) {
            if (permission == null || player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        sendMessage(message);
        return count;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    // Plugins and events

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, while Bukkit also registers the listener class's own
        // non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method, plugin});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, with EventPriority and ignoreCancelled left out,
        // though Bukkit's plugin manager honours both.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (Throwable e) {
                    report("Could not pass event " + event.getEventName() + " to " + ((Plugin) handler[2]).getName(), e);
                }
            }
        }
    }

    // Services and plugin channels

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // A second provider for a service replaces the first here, whereas Bukkit keeps every
        // registration and getRegistration gives the one of highest priority.
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        channels.add(plugin.getName() + ":" + channel);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return channels.contains(plugin.getName() + ":" + channel);
    }

    // The scheduler

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        int id = ++taskIds;
        Thread thread = new Thread(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                report("Plugin " + plugin.getName() + " generated an exception while executing task " + id, e);
            }
        });
        thread.setDaemon(true);
        thread.start();
        asyncTasks.add(thread);
        return () -> id;
    }

    /**
     * A period of 0 repeats every tick, as on the server.
     */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(++taskIds, plugin, runnable, currentTick + Math.max(delay, 0), period == 0 ? 1 : period);
        tasks.add(task);
        return task;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    /**
     * Gives each running async task up to five seconds to end.
     */
    public void awaitAsyncTasks() throws InterruptedException {
        for (Thread thread : asyncTasks) {
            thread.join(5000);
        }
    }

    /**
     * Advances the clock, running each sync task that is due.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun <= currentTick && tasks.contains(task)) {
                    if (task.period > 0) {
                        task.nextRun = currentTick + task.period;
                    } else {
                        tasks.remove(task);
                    }
                    try {
                        task.runnable.run();
                    } catch (Throwable e) {
                        report("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
                    }
                }
            }
        }
    }

    private static final class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        long nextRun;
        final long period;

        Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
