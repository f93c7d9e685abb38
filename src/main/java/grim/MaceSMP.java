/*
 * Registers custom mace recipes read from recipes.yml, records which of them have been crafted in
 * crafted_recipes.yml, and restricts where custom maces can go. Crafting a registered recipe
 * announces the crafter and applies Glowing at amplifier 254. That amplifier is a marker read back
 * by the drop check, the hand-swap check and the repeating location broadcast. Restricted maces
 * (custom model data 1 to 10000) are kept out of item frames, decorated pots and non-player
 * containers, and are kept from despawning, with creative players exempt from all but the despawn
 * rule. onEnable loads state, registers listeners and recipes and starts the timers; onDisable
 * writes the crafted set back.
 */
package grim;

import grim.Important.Abilities;
import grim.Important.ActionBarUpdater;
import grim.Important.ChestItemChecker;
import grim.Important.CooldownCommand;
import grim.Important.InventoryHotkeyListener;
import grim.Important.MaceSelectorListener;
import grim.Important.Smash;
import grim.Maces.Maces;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MaceSMP extends JavaPlugin implements Listener, TabCompleter {
    /**
     * Assigned in onEnable after the data files are prepared; getInstance returns null until then.
     */
    public static MaceSMP instance;
    /**
     * Holds recipe keys in "namespace:key" string form that were crafted at least once. Because it
     * is a set, repeat crafts of one recipe leave a single entry.
     */
    private final Set<String> craftedRecipes = new HashSet<>();
    /**
     * Kept together with the file so saveCraftedRecipes writes into the same config object that
     * loadCraftedRecipes read.
     */
    private FileConfiguration craftedRecipesConfig;
    private File craftedRecipesFile;
    /**
     * Filled only by registerAllCustomRecipes, so onCraftItem ignores vanilla recipes and recipes
     * from other plugins.
     */
    private final Set<String> customRecipeKeys = new HashSet<>();

    public static MaceSMP getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // The folder must exist before crafted_recipes.yml is created inside it, or createNewFile
        // fails.
        if (!getDataFolder().exists()) getDataFolder().mkdirs();
        loadCraftedRecipes(); // Load crafted recipes from disk
        // Must run before registerAllCustomRecipes reads recipes.yml, so a first start registers
        // the bundled defaults rather than nothing.
        saveDefaultRecipesFile(); // Ensure recipes.yml exists

        if (instance != null) {
            throw new IllegalStateException("Plugin already initialized!");
        }

        // A delay of 0 runs the first check on the first tick, before any player can hold the
        // marker glow.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, this::checkForGlowingPlayers, 0L, 6000L); // Check every 5 minutes (6000 ticks)

        instance = this;
        getCommand("cooldown").setExecutor(new CooldownCommand());
        registerEvents();
        // Reads recipes.yml from disk on each call, so recipe edits take effect here at enable.
        registerAllCustomRecipes();

        // Start the ActionBarUpdater
        new ActionBarUpdater().runTaskTimer(this, 0, 1);

        getLogger().info("MaceSMP plugin has been enabled!");
    }
    private void saveDefaultRecipesFile() {
        File file = new File(getDataFolder(), "recipes.yml");
        if (!file.exists()) {
            // Passing false to saveResource means an existing file is never overwritten.
            saveResource("recipes.yml", false); // Save default recipes.yml from JAR
        }
    }
    @Override
    public void onDisable() {
        saveCraftedRecipes(); // Save crafted recipes to disk
        getLogger().info("MaceSMP plugin has been disabled!");
    }

    private void loadCraftedRecipes() {
        craftedRecipesFile = new File(getDataFolder(), "crafted_recipes.yml");
        if (!craftedRecipesFile.exists()) {
            try {
                // On failure this only logs; loadConfiguration below then yields an empty config
                // and the crafted set starts empty.
                craftedRecipesFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Failed to create crafted_recipes.yml: " + e.getMessage());
            }
        }
        craftedRecipesConfig = YamlConfiguration.loadConfiguration(craftedRecipesFile);
        // getStringList returns an empty list when "crafted" is absent, so a new, empty file gives
        // an empty set.
        craftedRecipes.addAll(craftedRecipesConfig.getStringList("crafted"));
    }

    private void saveCraftedRecipes() {
        // The set is copied into a list for the YAML list value, and its order is not kept between
        // saves.
        craftedRecipesConfig.set("crafted", new ArrayList<>(craftedRecipes));
        try {
            craftedRecipesConfig.save(craftedRecipesFile);
        } catch (IOException e) {
            getLogger().severe("Failed to save crafted_recipes.yml: " + e.getMessage());
        }
    }

    /**
     * Each top-level key in recipes.yml is one recipe: an optional "enabled" flag defaulting to
     * true, a "shape" list of exactly three rows, and an "ingredients" map from shape character to
     * Material name. For example, key "wind" with ingredient B: breeze_rod sets 'B' to BREEZE_ROD.
     * The result item comes from createByKey.
     */
    public void registerAllCustomRecipes() {
        File configFile = new File(getDataFolder(), "recipes.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        for (String key : config.getKeys(false)) {
            if (!config.getBoolean(key + ".enabled", true)) continue; // skip disabled

            // The key must be one of the names createByKey accepts; other keys are skipped before
            // the shape is read.
            ItemStack item = createByKey(key);
            if (item == null) {
                getLogger().warning("Unknown item for recipe: " + key);
                continue;
            }
            NamespacedKey namespacedKey = new NamespacedKey(this, key);
            ShapedRecipe recipe = new ShapedRecipe(namespacedKey, item);

            List<String> shapeList = config.getStringList(key + ".shape");
            // Bukkit allows one to three rows, but only three-row shapes are accepted here.
            if (shapeList.size() != 3) {
                getLogger().warning("Invalid shape for recipe: " + key);
                continue;
            }
            recipe.shape(shapeList.get(0), shapeList.get(1), shapeList.get(2));

            ConfigurationSection ingredients = config.getConfigurationSection(key + ".ingredients");
            if (ingredients == null) {
                getLogger().warning("Missing ingredients section for recipe: " + key);
                continue;
            }

            // Only the first character of each ingredient key is used. A bad material name is
            // logged and skipped, and the recipe is still added without that ingredient.
            for (String charKey : ingredients.getKeys(false)) {
                String materialName = ingredients.getString(charKey);
                try {
                    Material mat = Material.valueOf(materialName.toUpperCase());
                    recipe.setIngredient(charKey.charAt(0), mat);
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid material '" + materialName + "' for recipe " + key);
                }
            }

            Bukkit.addRecipe(recipe);
            // Stored as a string so onCraftItem can compare it with getKey().toString().
            customRecipeKeys.add(namespacedKey.toString());
        }
    }

    /**
     * The match ignores case, and "gla" is an alias for glacial. Returning null tells
     * registerAllCustomRecipes to skip the key.
     */
    public static ItemStack createByKey(String key) {
        switch (key.toLowerCase()) {
            case "strength":
                return Maces.createStrength();
            case "wind":
                return Maces.createWind();
            case "glacial":
            case "gla":
                return Maces.createGlacial();
            case "earth":
                return Maces.createEarth();
            case "void":
                return Maces.createVoid();
            case "time":
                return Maces.createTime();
            default:
                return null;
        }
    }

    /**
     * This class is registered as a listener along with six others, all owned by this plugin.
     */
    public void registerEvents() {
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new SwordBringer(this), this);
        Bukkit.getPluginManager().registerEvents(new InventoryHotkeyListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChestItemChecker(this), this);
        Bukkit.getPluginManager().registerEvents(new Abilities(this), this);
        Bukkit.getPluginManager().registerEvents(new Smash(this), this);
        Bukkit.getPluginManager().registerEvents(new MaceSelectorListener(), this);
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        Recipe recipe = event.getRecipe();
        ItemStack craftedItem = recipe.getResult();

        // Uses the display name when one is set; otherwise it uses the material name, for example
        // "MACE".
        String itemName = craftedItem.hasItemMeta() && craftedItem.getItemMeta().hasDisplayName()
                ? craftedItem.getItemMeta().getDisplayName()
                : craftedItem.getType().toString();

        HumanEntity player = event.getWhoClicked();

        // Only handle ShapedRecipe
        if (recipe instanceof ShapedRecipe) {
            ShapedRecipe shapedRecipe = (ShapedRecipe) recipe;
            String recipeKey = shapedRecipe.getKey().toString();

            if (customRecipeKeys.contains(recipeKey)) {
                // Repeat crafts of the same recipe add nothing new to the set.
                craftedRecipes.add(recipeKey);
                Bukkit.broadcastMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + " has crafted a " + itemName);
                // 24000 ticks is 20 minutes at 20 ticks per second, which matches the "Wait 20
                // minutes" messages. Amplifier 254 is the value hasGlowingEffect looks for, and
                // the three false flags make the effect non-ambient with no particles and no icon.
                player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 24000, 254, false, false, false));
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // A head is dropped on every player death, whatever the cause, in addition to the normal
        // drops.
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
        // If the meta is missing, a plain unnamed head still drops.
        if (skullMeta != null) {
            skullMeta.setOwningPlayer(player);
            skullMeta.setDisplayName(player.getName() + "'s Head");
            playerHead.setItemMeta(skullMeta);
        }
        player.getWorld().dropItemNaturally(player.getLocation(), playerHead);
    }

    public void checkForGlowingPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Runs every 6000 ticks. Players glowing at other amplifiers are not announced.
            if (hasGlowingEffect(player)) {
                broadcastPlayerLocation(player);
            }
        }
    }

    public boolean hasGlowingEffect(Player player) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            // Only an exact amplifier of 254 counts, so Glowing from any other source at a
            // different amplifier does not trigger the drop, swap or broadcast rules.
            if (effect.getType().equals(PotionEffectType.GLOWING) && effect.getAmplifier() == 254) {
                return true;
            }
        }
        return false;
    }

    public void broadcastPlayerLocation(Player player) {
        Location loc = player.getLocation();
        String worldName = loc.getWorld().getName();
        String dimension;
        ChatColor dimensionColor;
        // Names are matched against Bukkit's default world folder names. Any other world is
        // reported as "Unknown Dimension" in gray.
        if (worldName.equalsIgnoreCase("world")) {
            dimension = "Overworld";
            dimensionColor = ChatColor.GREEN;
        } else if (worldName.equalsIgnoreCase("world_nether")) {
            dimension = "Nether";
            dimensionColor = ChatColor.RED;
        } else if (worldName.equalsIgnoreCase("world_end") || worldName.equalsIgnoreCase("world_the_end")) {
            dimension = "End";
            dimensionColor = ChatColor.YELLOW;
        } else {
            dimension = "Unknown Dimension";
            dimensionColor = ChatColor.GRAY;
        }
        // Coordinates are block-floored, so x = -3.4 shows as -4. The "\n" splits the broadcast
        // into two chat lines.
        String message = ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + " has a mace at: " +
                ChatColor.YELLOW + "X: " + loc.getBlockX() + ChatColor.GRAY + " Y: " + loc.getBlockY() +
                ChatColor.YELLOW + " Z: " + loc.getBlockZ() + "\n" +
                ChatColor.YELLOW + "" + ChatColor.BOLD + "Dimension: " + dimensionColor + dimension;
        Bukkit.broadcastMessage(message);
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        ItemStack dropped = event.getItemDrop().getItemStack();
        // Blocks dropping any mace, custom or plain, but only while the marker glow is active.
        if (dropped.getType() == Material.MACE && hasGlowingEffect(player)) {
            player.sendMessage(ChatColor.RED + "Wait 20 minutes before dropping this item.");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        ItemStack main = event.getMainHandItem();
        ItemStack off = event.getOffHandItem();
        // Cancels the whole swap if either hand holds a mace, and only while the marker glow is
        // active.
        if (((main != null && main.getType() == Material.MACE) || (off != null && off.getType() == Material.MACE))
                && hasGlowingEffect(player)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + "Wait 20 minutes before offhanding the mace.");
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        // Unlike the drop and swap rules, this check ignores the glow and uses isRestrictedItem,
        // and creative mode is exempt.
        if (event.getRightClicked().getType() == EntityType.ITEM_FRAME) {
            Player player = event.getPlayer();
            ItemStack mainHandItem = player.getInventory().getItemInMainHand();
            ItemStack offHandItem = player.getInventory().getItemInOffHand();
            if ((isRestrictedItem(mainHandItem) || isRestrictedItem(offHandItem))
                    && !player.getGameMode().equals(GameMode.CREATIVE)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // getClickedBlock is null for clicks on air, hence the null check before reading the type.
        if (event.getClickedBlock() != null && event.getClickedBlock().getType() == Material.DECORATED_POT) {
            Player player = event.getPlayer();
            ItemStack mainHandItem = player.getInventory().getItemInMainHand();
            ItemStack offHandItem = player.getInventory().getItemInOffHand();
            if ((isRestrictedItem(mainHandItem) || isRestrictedItem(offHandItem))
                    && player.getGameMode() != GameMode.CREATIVE) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Requires a MACE with custom model data from 1 to 10000 inclusive. A plain mace, one with no
     * model data, or one with value 0 returns false.
     */
    public boolean isRestrictedItem(ItemStack item) {
        if (item != null && item.getType() == Material.MACE) {
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasCustomModelData()) {
                int customModelData = meta.getCustomModelData();
                return customModelData >= 1 && customModelData <= 10000;
            }
        }
        return false;
    }

    @EventHandler
    public void onItemDespawn(ItemDespawnEvent event) {
        ItemStack item = event.getEntity().getItemStack();
        // Keeps a restricted mace lying on the ground from despawning, no matter how long it stays
        // there.
        if (isRestrictedItem(item)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Non-player clickers and creative players skip every rule below.
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        if (player.getGameMode().equals(GameMode.CREATIVE)) return;
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        Inventory clickedInventory = event.getClickedInventory();
        InventoryView view = event.getView();

        // Allow crafting table actions
        if (clickedInventory != null && (view.getTopInventory().getType() == InventoryType.CRAFTING
                || view.getTopInventory().getType() == InventoryType.WORKBENCH)) {
            return;
        }

        // Block placing mace into any other inventory
        if (clickedInventory != null &&
                clickedInventory.getType() != InventoryType.PLAYER &&
                (event.getAction() == InventoryAction.PLACE_ALL ||
                        event.getAction() == InventoryAction.PLACE_ONE ||
                        event.getAction() == InventoryAction.PLACE_SOME ||
                        event.getAction() == InventoryAction.SWAP_WITH_CURSOR)) {

            if (isRestrictedItem(cursorItem)) {
                event.setCancelled(true);
            }
        }

        // Prevent shift-clicking mace into other inventories
        if (event.isShiftClick() && isRestrictedItem(currentItem)) {
            Inventory destinationInventory = view.getTopInventory();
            if (destinationInventory.getType() != InventoryType.PLAYER &&
                    destinationInventory.getType() != InventoryType.CRAFTING &&
                    destinationInventory.getType() != InventoryType.WORKBENCH) {
                event.setCancelled(true);
            }
        }

        // Prevent offhand swapping
        if (event.getSlot() == 40 && isRestrictedItem(cursorItem)) {
            event.setCancelled(true);
        }

        // Prevent hotbar swapping if the offhand or the pressed number key's hotbar slot has a mace
        if (event.getAction() == InventoryAction.HOTBAR_SWAP) {
            if (isRestrictedItem(player.getInventory().getItemInOffHand())
                    || (event.getClick() == ClickType.NUMBER_KEY
                    && isRestrictedItem(player.getInventory().getItem(event.getHotbarButton())))) {
                if (clickedInventory != null && clickedInventory.getType() != InventoryType.PLAYER) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        if (player.getGameMode().equals(GameMode.CREATIVE)) return;

        // Mirrors onInventoryClick: crafting views, including the player's own inventory, are
        // exempt.
        InventoryView view = event.getView();
        // Allow dragging in crafting table
        if (view.getTopInventory().getType() == InventoryType.CRAFTING ||
                view.getTopInventory().getType() == InventoryType.WORKBENCH) {
            return;
        }

        // getNewItems maps each raw slot the drag fills to its new item. One restricted item
        // cancels the whole drag.
        for (ItemStack item : event.getNewItems().values()) {
            if (isRestrictedItem(item)) {
                event.setCancelled(true);
                return;
            }
        }
    }
}
