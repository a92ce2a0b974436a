/*
 * Turns one player block break on the server into a multi-block break. After the break event it
 * checks the player's key flag and crouch state, then collects positions for the current mode: a
 * connected cluster, a cube around the block or a staircase. If per-block tool damage is on, it
 * trims that set to the tool's remaining durability and then breaks each block through the
 * player's game mode. All modes share one candidate test: the same block, or, with smart
 * detection, a similar block judged by hardness, tags and a category and family taken from its
 * registry path.
 */
package my.osama.chainvein;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import my.osama.chainvein.config.ChainMiningConfig;
import my.osama.chainvein.mining.MiningMode;
import my.osama.chainvein.network.NetworkHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loads config and networking, then hooks the after-break event and the entity-load event that
 * together run vein mining and inventory collection.
 */
public class ChainMining implements ModInitializer {
    public static final String MODID = "chainvein";
    /**
     * Holds players whose operation is running in mineBlocks; the extra breaks fire the break
     * event again, and onBlockBreak returns early for these players so no nested operation starts.
     */
    private final Set<UUID> activeVeinMiningPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Set only around each destroyBlock call when inventory collection is on and removed in a
     * finally, so collectSpawnedItem only redirects items that load on this thread during that
     * break.
     */
    private static final ThreadLocal<ServerPlayer> ACTIVE_INVENTORY_COLLECTOR = new ThreadLocal<>();

    @Override
    public void onInitialize() {
        // Config is loaded before the handlers are registered, because the handlers read config
        // values on every event.
        ChainMiningConfig.load();
        NetworkHandler.init();
        PlayerBlockBreakEvents.AFTER.register(this::onBlockBreak);
        // Every entity load passes through here; it does nothing unless a collector is set on the
        // current thread.
        ServerEntityEvents.ENTITY_LOAD.register(ChainMining::collectSpawnedItem);
    }

    private static void collectSpawnedItem(Entity entity, ServerLevel level) {
        ServerPlayer collector = ACTIVE_INVENTORY_COLLECTOR.get();
        // Only item entities in the collector's own level are taken; other entities and other
        // levels are left alone.
        if (collector == null || collector.level() != level || !(entity instanceof ItemEntity itemEntity)) {
            return;
        }
        ItemStack stack = itemEntity.getItem();
        // Inventory.add shrinks the stack by what fits, so only a fully absorbed stack has its
        // entity discarded; any overflow stays in the world as a normal drop.
        collector.getInventory().add(stack);
        if (stack.isEmpty()) {
            itemEntity.discard();
        }
    }

    /**
     * Runs after the player's own break, so the block at pos is already gone; selection is
     * therefore driven by originalState, and mineBlocks later skips pos because it reads as empty.
     */
    public void onBlockBreak(Level eventLevel, Player eventPlayer, BlockPos pos, BlockState originalState, BlockEntity blockEntity) {
        if (!(eventPlayer instanceof ServerPlayer player) || !(eventLevel instanceof ServerLevel level)) {
            return;
        }
        // Re-entrancy guard for the breaks this class performs itself.
        if (activeVeinMiningPlayers.contains(player.getUUID())) {
            return;
        }

        // The tool read here is used for selection and the durability limit; mineBlocks reads the
        // main hand again when it breaks blocks.
        ItemStack tool = player.getMainHandItem();
        // Wenn die Taste nicht gedrückt ist oder die Spielerin schleicht, nichts tun.
        if (!PlayerData.isVeinMiningKeyPressed(player) || player.isCrouching()) {
            return;
        }

        MiningMode mode = PlayerData.getMiningMode(player);

        // Ermittle die betroffenen Blöcke je nach Modus.
        Set<BlockPos> toMine = getAffectedBlocks(level, pos, originalState, player, tool, mode);

        // Empty when no position qualifies, e.g. area or staircase mode with no matching
        // neighbours.
        if (toMine.isEmpty()) {
            return;
        }

        // Trims toMine in place before anything is broken.
        limitBlocksByDurability(toMine, tool, pos);

        mineBlocks(level, toMine, player, originalState);
    }


    /**
     * Cluster mode first tests the original state; if that fails it returns only the start
     * position, which is already air, so mineBlocks breaks nothing more.
     */
    public static Set<BlockPos> getAffectedBlocks(Level level, BlockPos startPos, BlockState originalState, Player player, ItemStack tool, MiningMode mode) {
        return switch (mode) {
            case MODE_CLUSTER ->
                    isBlockSuitableForVeinMining(level, startPos, originalState)
                            ? getClusterMineBlocks(level, startPos, originalState, tool, player)
                            : new HashSet<>(Collections.singleton(startPos.immutable()));
            case MODE_3X3 -> getAreaBlocks(level, startPos, originalState, player, tool);
            case MODE_STAIRCASE_UP, MODE_STAIRCASE_DOWN ->
                    getStaircaseBlocks(level, startPos, originalState, player, tool, mode);
        };
    }


    /**
     * Rejects air, bedrock, block entities unless allowed, denied ids or tags, and hardness
     * outside the inclusive bounds; with bounds 0.5 and 50, a hardness of 3.0 passes and -1 fails.
     */
    private static boolean isBlockSuitableForVeinMining(Level level, BlockPos pos, BlockState state) {
        if (state.isAir() || state.getBlock() == Blocks.BEDROCK) return false;
        if (!ChainMiningConfig.MINE_BLOCK_ENTITIES.get() && level.getBlockEntity(pos) != null) return false;
        if (isDeniedByConfig(state)) return false;

        float hardness = state.getDestroySpeed(level, pos);
        return hardness >= ChainMiningConfig.MIN_BLOCK_HARDNESS.get() && hardness <= ChainMiningConfig.MAX_BLOCK_HARDNESS.get();
    }


    /**
     * Breadth-first search from the start over the six face neighbours. The start is always added,
     * because its block is already broken. Every queued position goes into seen, so a rejected
     * position is never checked again.
     */
    private static Set<BlockPos> getClusterMineBlocks(Level level, BlockPos startPos, BlockState originalState, ItemStack tool, Player player) {
        Set<BlockPos> toMine = new HashSet<>();
        Set<BlockPos> seen = new HashSet<>();
        Queue<BlockPos> toCheck = new ArrayDeque<>();
        Map<Block, VeinMatchProfile> profileCache = new HashMap<>();
        VeinMatchProfile originalProfile = createVeinProfile(originalState);

        BlockPos origin = startPos.immutable();
        toMine.add(origin);
        seen.add(origin);

        // The origin's neighbours are queued without testing the origin itself, since its state is
        // now air.
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = origin.relative(direction).immutable();
            if (seen.add(neighbor) && isWithinVeinDistance(origin, neighbor)) {
                toCheck.add(neighbor);
            }
        }

        // Stops when the queue is empty, when the result reaches the block cap (the origin counts
        // toward it), or when seen grows past the search cap; seen bounds the number of state
        // lookups, not the number of results.
        while (!toCheck.isEmpty()
                && toMine.size() < ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get()
                && seen.size() <= ChainMiningConfig.MAX_CONNECTED_SEARCH_SIZE.get()) {
            BlockPos pos = toCheck.poll().immutable();
            if (!isWithinVeinDistance(startPos, pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);

            if (!canMineSmartCandidate(level, pos, state, originalState, originalProfile, profileCache, player, tool)) {
                continue;
            }

            toMine.add(pos);

            // Only accepted blocks are expanded, so the cluster stays joined through matching
            // blocks within the distance sphere.
            for (Direction dir : Direction.values()) {
                BlockPos neighbor = pos.relative(dir).immutable();
                if (seen.add(neighbor) && isWithinVeinDistance(startPos, neighbor)) {
                    toCheck.add(neighbor);
                }
            }
        }
        return toMine;
    }


    /**
     * Scans a cube of side 2r+1 around the start without any connectivity test; a radius of 1
     * gives 27 positions, and the start itself fails because it is now air.
     */
    private static Set<BlockPos> getAreaBlocks(Level level, BlockPos startPos, BlockState originalState, Player player, ItemStack tool) {
        Set<BlockPos> toMine = new HashSet<>();
        int radius = MiningMode.MODE_3X3.getRadius();
        Map<Block, VeinMatchProfile> profileCache = new HashMap<>();
        VeinMatchProfile originalProfile = createVeinProfile(originalState);

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = startPos.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);

                    if (!canMineSmartCandidate(level, pos, state, originalState, originalProfile, profileCache, player, tool)) {
                        continue;
                    }
                    toMine.add(pos);
                }
            }
        }
        return toMine;
    }


    /**
     * Builds 16 steps; each moves one block along the player's horizontal facing and one block up
     * or down, and clears 3 blocks upward from the step base. For example, facing east and going
     * up, step 2 covers x+2, from y+2 to y+4. That is at most 48 positions.
     */
    private static Set<BlockPos> getStaircaseBlocks(Level level, BlockPos startPos, BlockState originalState, Player player, ItemStack tool, MiningMode mode) {
        Set<BlockPos> toMine = new HashSet<>();
        Direction facing = player.getDirection();
        boolean goingDown = (mode == MiningMode.MODE_STAIRCASE_DOWN);
        int stairLength = 16;
        int height = 3;
        Map<Block, VeinMatchProfile> profileCache = new HashMap<>();
        VeinMatchProfile originalProfile = createVeinProfile(originalState);

        for (int step = 0; step < stairLength; step++) {
            int yOffset = goingDown ? -step : step;
            BlockPos stepBase = startPos.offset(facing.getStepX() * step, yOffset, facing.getStepZ() * step);

            for (int h = 0; h < height; h++) {
                BlockPos pos = stepBase.above(h);
                BlockState state = level.getBlockState(pos);

                if (!canMineSmartCandidate(level, pos, state, originalState, originalProfile, profileCache, player, tool)) {
                    continue;
                }
                toMine.add(pos);
            }
        }
        return toMine;
    }


    /**
     * Acts only when per-block damage is on and the tool can take damage. It keeps the positions
     * nearest the origin, as many as the remaining durability, and breaks ties by y, then x, then
     * z so the kept set is fixed. For example, max damage 250 with damage 240 leaves 10, so 14
     * candidates become the 10 nearest.
     */
    public static void limitBlocksByDurability(Set<BlockPos> toMine, ItemStack tool, BlockPos origin) {
        if (!ChainMiningConfig.DAMAGE_TOOL_PER_BLOCK.get() || tool.getMaxDamage() == 0) {
            return;
        }
        int remainingDurability = tool.getMaxDamage() - tool.getDamageValue();
        if (toMine.size() > remainingDurability) {
            List<BlockPos> list = new ArrayList<>(toMine);
            list.sort(Comparator
                    .comparingLong((BlockPos pos) -> squaredDistance(origin, pos))
                    .thenComparingInt(Vec3i::getY)
                    .thenComparingInt(Vec3i::getX)
                    .thenComparingInt(Vec3i::getZ));
            // Math.max keeps the end index from going negative; list is its own copy, so clearing
            // toMine does not disturb the sublist before addAll reads it.
            list = list.subList(0, Math.max(remainingDurability, 0));
            toMine.clear();
            toMine.addAll(list);
        }
    }

    /**
     * Long arithmetic keeps large coordinate differences from overflowing int when squared.
     */
    private static long squaredDistance(BlockPos first, BlockPos second) {
        long dx = second.getX() - first.getX();
        long dy = second.getY() - first.getY();
        long dz = second.getZ() - first.getZ();
        return dx * dx + dy * dy + dz * dz;
    }


    /**
     * Breaks each position in set iteration order until the block cap counts successful breaks.
     * State is read again at each position because earlier breaks may have changed the world, and
     * empty or no-longer-matching positions are skipped.
     */
    private void mineBlocks(ServerLevel level, Set<BlockPos> toMine, ServerPlayer player, BlockState originalState) {
        ItemStack tool = player.getMainHandItem();
        int mined = 0;
        boolean collectToInventory = PlayerData.isInventoryCollectEnabled(player);
        activeVeinMiningPlayers.add(player.getUUID());

        try {
            for (BlockPos pos : toMine) {
                if (mined >= ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get()) {
                    break;
                }

                BlockState stateToBreak = level.getBlockState(pos);
                if (level.isEmptyBlock(pos) || !isSmartVeinMatch(stateToBreak, originalState)) {
                    continue;
                }

                if (collectToInventory) {
                    ACTIVE_INVENTORY_COLLECTOR.set(player);
                }
                // With per-block damage off, the damage value is saved and restored around each
                // break, which undoes any damage destroyBlock applies. A tool one point from
                // breaking is first set to max minus 2; for example, 249 of 250 becomes 248 and is
                // restored to 249 afterwards.
                boolean preserveDurability = !ChainMiningConfig.DAMAGE_TOOL_PER_BLOCK.get() && tool.getMaxDamage() > 0;
                int damageBeforeBreak = tool.getDamageValue();
                if (preserveDurability && damageBeforeBreak >= tool.getMaxDamage() - 1) {
                    tool.setDamageValue(Math.max(0, tool.getMaxDamage() - 2));
                }
                boolean broken;
                try {
                    broken = player.gameMode.destroyBlock(pos);
                } finally {
                    ACTIVE_INVENTORY_COLLECTOR.remove();
                    if (preserveDurability && !tool.isEmpty()) {
                        tool.setDamageValue(damageBeforeBreak);
                    }
                }
                if (broken) {
                    mined++;
                    // With per-block damage on, the loop stops once the tool's damage reaches its
                    // maximum.
                    if (ChainMiningConfig.DAMAGE_TOOL_PER_BLOCK.get() && tool.getMaxDamage() > 0
                            && tool.getDamageValue() >= tool.getMaxDamage()) {
                        break;
                    }
                }
            }
        } finally {
            // Always releases the re-entrancy guard; if it stayed set, every later break by this
            // player would be ignored.
            activeVeinMiningPlayers.remove(player.getUUID());
        }
    }

    /**
     * Checks in this order: general suitability, then the optional correct-tool rule (only for
     * blocks that need it for drops), then the same-block shortcut, then the smart match.
     */
    private static boolean canMineSmartCandidate(Level level, BlockPos pos, BlockState candidateState, BlockState originalState, VeinMatchProfile originalProfile, Map<Block, VeinMatchProfile> profileCache, Player player, ItemStack tool) {
        if (!isBlockSuitableForVeinMining(level, pos, candidateState)) {
            return false;
        }
        if (ChainMiningConfig.REQUIRE_CORRECT_TOOL.get()
                && candidateState.requiresCorrectToolForDrops()
                && !tool.isCorrectToolForDrops(candidateState)) {
            return false;
        }
        if (candidateState.getBlock() == originalState.getBlock()) {
            return true;
        }
        return isSmartVeinMatch(candidateState, originalState, originalProfile, profileCache);
    }

    /**
     * Used by mineBlocks: it has no shared cache, so it builds the original profile and a fresh
     * cache on each call.
     */
    private static boolean isSmartVeinMatch(BlockState candidateState, BlockState originalState) {
        if (candidateState.getBlock() == originalState.getBlock()) {
            return true;
        }
        return isSmartVeinMatch(candidateState, originalState, createVeinProfile(originalState), new HashMap<>());
    }

    /**
     * With smart detection off, only the identical block matches. Otherwise both blocks must agree
     * on needing the correct tool, their destroy speeds may differ by at most 6.0 (3.0 against 1.5
     * passes, 50 against 3 fails), and then either an allowed shared tag or a matching name
     * category and family decides.
     */
    private static boolean isSmartVeinMatch(BlockState candidateState, BlockState originalState, VeinMatchProfile originalProfile, Map<Block, VeinMatchProfile> profileCache) {
        if (candidateState.getBlock() == originalState.getBlock()) {
            return true;
        }
        if (!ChainMiningConfig.SMART_BLOCK_DETECTION.get()) {
            return false;
        }
        if (candidateState.requiresCorrectToolForDrops() != originalState.requiresCorrectToolForDrops()) {
            return false;
        }

        float hardnessDifference = Math.abs(candidateState.getDestroySpeed(null, null) - originalState.getDestroySpeed(null, null));
        if (hardnessDifference > 6.0f) {
            return false;
        }

        // Cached per Block, so each candidate block's tags and path are parsed once per search.
        VeinMatchProfile candidateProfile = profileCache.computeIfAbsent(candidateState.getBlock(), block -> createVeinProfile(candidateState));

        if (ChainMiningConfig.SMART_TAG_MATCHING.get() && hasAllowedSharedTag(originalProfile, candidateProfile)) {
            return true;
        }

        return ChainMiningConfig.SMART_NAME_MATCHING.get()
                && originalProfile.category().equals(candidateProfile.category())
                && !originalProfile.category().equals("generic")
                && originalProfile.family().equals(candidateProfile.family());
    }

    /**
     * A profile holds the registry id, the tag ids, a category and a family used for name
     * matching.
     */
    private static VeinMatchProfile createVeinProfile(BlockState state) {
        Identifier registryName = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Set<Identifier> tags = state.typeHolder().tags().map(TagKey::location).collect(Collectors.toSet());
        String path = registryName.getPath().toLowerCase(Locale.ROOT);
        String category = detectCategory(state, tags, path);
        String family = normalizeFamily(category, path, tags);
        return new VeinMatchProfile(registryName, tags, category, family);
    }

    /**
     * Ores are tested first, so a path such as "deepslate_iron_ore" is an ore and not stone;
     * anything unmatched is "generic", which name matching never accepts.
     */
    private static String detectCategory(BlockState state, Set<Identifier> tags, String path) {
        if (isOreLike(path, tags)) return "ore";
        if (state.is(BlockTags.LOGS) || path.endsWith("_log") || path.endsWith("_wood") || path.endsWith("_stem") || path.endsWith("_hyphae")) {
            return "log";
        }
        if (isNaturalStoneLike(state, path, tags)) return "stone";
        return "generic";
    }

    /**
     * Ore-like means the path ends in "_ore" or contains "_ore_", or a tag path is "ores", starts
     * with "ores/" or ends with "_ores".
     */
    private static boolean isOreLike(String path, Set<Identifier> tags) {
        return path.endsWith("_ore")
                || path.contains("_ore_")
                || tags.stream().anyMatch(tag -> {
            String tagPath = tag.getPath().toLowerCase(Locale.ROOT);
            return tagPath.equals("ores") || tagPath.startsWith("ores/") || tagPath.endsWith("_ores");
        });
    }

    /**
     * A substring test on the path and on tag paths, so for example "cobblestone" and
     * "stone_bricks" both count as stone.
     */
    private static boolean isNaturalStoneLike(BlockState state, String path, Set<Identifier> tags) {
        return state.is(BlockTags.BASE_STONE_OVERWORLD)
                || state.is(BlockTags.BASE_STONE_NETHER)
                || tags.stream().anyMatch(tag -> {
            String tagPath = tag.getPath().toLowerCase(Locale.ROOT);
            return tagPath.contains("stone") || tagPath.contains("deepslate");
        })
                || path.contains("stone")
                || path.contains("deepslate")
                || path.contains("netherrack")
                || path.contains("basalt")
                || path.contains("tuff")
                || path.contains("granite")
                || path.contains("diorite")
                || path.contains("andesite")
                || path.contains("calcite");
    }

    /**
     * For ores, the first tag path of the form "ores/x" gives x; otherwise one prefix and the ore
     * suffix are removed, so "deepslate_iron_ore" gives "iron". For logs, "stripped_oak_log" gives
     * "oak"; for stone, "polished_andesite" gives "andesite". Other categories keep the whole
     * path.
     */
    private static String normalizeFamily(String category, String path, Set<Identifier> tags) {
        String normalized = path.toLowerCase(Locale.ROOT);

        if (category.equals("ore")) {
            String tagFamily = tags.stream()
                    .map(Identifier::getPath)
                    .map(tagPath -> tagPath.toLowerCase(Locale.ROOT))
                    .filter(tagPath -> tagPath.startsWith("ores/") && tagPath.length() > "ores/".length())
                    .map(tagPath -> tagPath.substring("ores/".length()))
                    .findFirst()
                    .orElse("");
            if (!tagFamily.isEmpty()) {
                return tagFamily;
            }
            normalized = stripPrefix(normalized, "deepslate_", "nether_", "end_", "raw_");
            normalized = stripSuffix(normalized, "_ore");
            normalized = stripSuffix(normalized, "_ores");
            return normalized;
        }

        if (category.equals("log")) {
            normalized = stripPrefix(normalized, "stripped_");
            normalized = stripSuffix(normalized, "_log", "_wood", "_stem", "_hyphae");
            return normalized;
        }

        if (category.equals("stone")) {
            normalized = stripPrefix(normalized, "polished_", "smooth_", "cobbled_", "cracked_", "chiseled_", "mossy_");
            normalized = stripSuffix(normalized, "_bricks", "_brick", "_tiles", "_tile", "_stairs", "_slab", "_wall");
            return normalized;
        }

        return normalized;
    }

    /**
     * A tag must be in both profiles and match an allowed pattern. The first such tag in iteration
     * order decides, and a broad tag only counts when category and family also agree, so sharing
     * "logs" alone does not join oak with birch.
     */
    private static boolean hasAllowedSharedTag(VeinMatchProfile originalProfile, VeinMatchProfile candidateProfile) {
        for (Identifier tag : candidateProfile.tags()) {
            if (!originalProfile.tags().contains(tag) || !matchesAnyPattern(tag, ChainMiningConfig.ALLOWED_SMART_TAGS.get())) {
                continue;
            }
            if (isBroadTag(tag)) {
                return originalProfile.category().equals(candidateProfile.category())
                        && originalProfile.family().equals(candidateProfile.family());
            }
            return true;
        }
        return false;
    }

    /**
     * Compares only the tag path, so these names count as broad in any namespace.
     */
    private static boolean isBroadTag(Identifier tag) {
        String path = tag.getPath().toLowerCase(Locale.ROOT);
        return path.equals("logs")
                || path.equals("logs_that_burn")
                || path.equals("base_stone_overworld")
                || path.equals("base_stone_nether")
                || path.equals("ores");
    }

    /**
     * The denial patterns are checked against the block's own id first, then against each of its
     * tag ids.
     */
    private static boolean isDeniedByConfig(BlockState state) {
        Identifier registryName = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (matchesAnyPattern(registryName, ChainMiningConfig.DENIED_SMART_TAGS.get())) {
            return true;
        }
        return state.typeHolder().tags()
                .map(TagKey::location)
                .anyMatch(tag -> matchesAnyPattern(tag, ChainMiningConfig.DENIED_SMART_TAGS.get()));
    }

    /**
     * Matching ignores case and is done against the full "namespace:path" string; a leading "#" is
     * dropped, so "#minecraft:logs" and "minecraft:logs" match alike.
     */
    private static boolean matchesAnyPattern(Identifier id, List<? extends String> patterns) {
        String value = id.toString().toLowerCase(Locale.ROOT);
        for (String pattern : patterns) {
            String cleanPattern = pattern.toLowerCase(Locale.ROOT);
            if (cleanPattern.startsWith("#")) {
                cleanPattern = cleanPattern.substring(1);
            }
            if (wildcardMatches(value, cleanPattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each * stands for any run of characters, including none. For example, "minecraft:*_ore"
     * splits into "minecraft:" and "_ore"; "minecraft:iron_ore" starts with the first piece,
     * contains the second after it, and ends with the last, so it matches.
     */
    private static boolean wildcardMatches(String value, String pattern) {
        if (pattern.equals("*")) return true;
        if (!pattern.contains("*")) return value.equals(pattern);
        // The -1 limit keeps a trailing empty piece, so a pattern ending in * skips the final
        // endsWith test.
        String[] pieces = pattern.split("\\*", -1);
        int index = 0;
        if (!pieces[0].isEmpty() && !value.startsWith(pieces[0])) {
            return false;
        }
        for (String piece : pieces) {
            if (piece.isEmpty()) continue;
            index = value.indexOf(piece, index);
            if (index < 0) return false;
            index += piece.length();
        }
        String last = pieces[pieces.length - 1];
        return last.isEmpty() || value.endsWith(last);
    }

    /**
     * Removes only the first matching prefix, so listing order matters.
     */
    private static String stripPrefix(String value, String... prefixes) {
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) return value.substring(prefix.length());
        }
        return value;
    }

    /**
     * Removes only the first matching suffix, so "_bricks" must be listed before "_brick".
     */
    private static String stripSuffix(String value, String... suffixes) {
        for (String suffix : suffixes) {
            if (value.endsWith(suffix)) return value.substring(0, value.length() - suffix.length());
        }
        return value;
    }

    private record VeinMatchProfile(Identifier registryName, Set<Identifier> tags, String category, String family) {
    }

    /**
     * Tests an inclusive sphere using long arithmetic; with a distance of 8 the limit is 64, so an
     * offset of (4,4,4), which gives 48, is inside and (5,5,5), which gives 75, is outside.
     */
    private static boolean isWithinVeinDistance(BlockPos origin, BlockPos candidate) {
        int maxDistance = ChainMiningConfig.MAX_VEIN_DISTANCE.get();
        long dx = candidate.getX() - origin.getX();
        long dy = candidate.getY() - origin.getY();
        long dz = candidate.getZ() - origin.getZ();
        return dx * dx + dy * dy + dz * dz <= (long) maxDistance * maxDistance;
    }
}
