/*
 * Tests the SusanStorm plug-in by driving the stub Bukkit server. Before each test the plug-in is
 * loaded into a fresh Server with two joined players. Each test then feeds text commands through
 * StandInServer.run and checks world blocks, player flags and food levels. Glass is counted from
 * the world's block map, so each count covers every glass block in the world.
 */
package me.rentador.susanstorm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

/** Loads the plug-in by its plugin.yml into the stand-in server and acts as its start does. */
public class SusanStormTest {
	private Server server;
	private World world;
	private Player sue, bob;

	@Before
	public void loadPlugin() throws Exception {
		// These are static, so they outlive each Server instance and would carry a flier, a hidden
		// player or a field from an earlier test into this one.
		SSListener.Flying.clear();
		SSListener.invis.clear();
		SSListener.ForceField.clear();
		server = new Server();
		// Calls made through the static Bukkit methods reach this server only after it is set, so
		// it must come before loading.
		Bukkit.setServer(server);
		// plugin.yml is read through the test class loader, so it must be on the test class path;
		// loading runs onEnable, which adds the recipe the tests read.
		server.getPluginManager().loadPlugin(getClass().getClassLoader());
		world = server.getWorlds().get(0);
		// Both players join at 0.5, 64, 0.5 with yaw 0, so their eyes sit at y 65.62 looking
		// toward +z.
		sue = server.join("sue");
		bob = server.join("bob");
	}

	private String run(String command) {
		// The command is split on single spaces, so a doubled space would give an empty word.
		return StandInServer.run(server, command.split(" "));
	}

	private ShapedRecipe recipe() {
		// This assumes the plug-in adds exactly one recipe, which enablingAddsTheSkullRecipe
		// checks.
		return (ShapedRecipe) server.getRecipes().get(0);
	}

	private void wearSkull(Player player) {
		// getResult gives a new copy on each call, so every wearer gets its own stack.
		player.getInventory().setHelmet(recipe().getResult());
	}

	private Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	private int glass() {
		return Collections.frequency(world.getBlocks().values(), Material.GLASS);
	}

	@Test
	public void enablingAddsTheSkullRecipe() {
		assertEquals(1, server.getRecipes().size());
		assertArrayEquals(new String[] { "rdr", "ebe", "rdr" }, recipe().getShape());
		Map<Character, ItemStack> ingredients = recipe().getIngredientMap();
		assertEquals(Material.GLASS, ingredients.get('r').getType());
		assertEquals(Material.DIAMOND_BLOCK, ingredients.get('d').getType());
		assertEquals(Material.EMERALD_BLOCK, ingredients.get('e').getType());
		assertEquals(Material.INK_SACK, ingredients.get('b').getType());
		// The dye takes data 4 exactly rather than ANY_DATA (-1), so crafting compares its
		// durability.
		assertEquals(4, ingredients.get('b').getDurability());
		ItemStack skull = recipe().getResult();
		ItemMeta meta = skull.getItemMeta();
		assertEquals(Material.SKULL_ITEM, skull.getType());
		assertEquals(3, skull.getDurability());
		assertEquals("\u00a79SusanStorm", meta.getDisplayName());
		assertEquals(Arrays.asList("Hero Universe Plugin-SusanStorm"), meta.getLore());
	}

	@Test
	public void setnameNamesTheItemAndAnEmptyDescriptionKeepsItsLore() {
		ItemStack item = new ItemStack(Material.GLASS, 1, (short) 0);
		// Setname changes and returns the same stack rather than a copy.
		assertSame(item, Main.Setname(item, "first", "lore"));
		Main.Setname(item, "second", "");
		assertEquals("second", item.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("lore"), item.getItemMeta().getLore());
	}

	@Test
	public void sneakingRightClickTogglesFlightWithAGlassCellUnderTheFeet() {
		wearSkull(sue);
		// Fall distance is set before flight starts; the move up to y 70 adds none, so the 0
		// checked below comes from the plug-in.
		sue.setFallDistance(3);
		run("sneak sue on");
		run("right sue");
		run("move sue 0.5 70 0.5");
		assertTrue(sue.getAllowFlight() && sue.isFlying());
		assertEquals(0, sue.getFallDistance(), 0);
		// The cell goes under the feet: floor(70) - 1 = 69, and floor(0.5) = 0.
		assertEquals(Material.GLASS, at(0, 69, 0));
		// The cell is still there after 19 ticks and gone after 20.
		run("wait 19");
		assertEquals(Material.GLASS, at(0, 69, 0));
		run("wait 1");
		assertEquals(Material.AIR, at(0, 69, 0));
		run("right sue");
		assertFalse(sue.getAllowFlight() || sue.isFlying());
	}

	@Test
	public void aFlierIsPutDownWhenTheSkullOrTheFoodIsGone() {
		ItemStack otherLore = Main.Setname(new ItemStack(Material.SKULL_ITEM, 1, (short) 3), "x", "other");
		// The five changes are: no helmet, a helmet that is not a skull, a skull with the right
		// data but no name or lore, a skull with other lore, and no food.
		List<Runnable> changes = Arrays.asList(() -> run("wear sue none"), () -> run("wear sue GLASS"),
				() -> run("wear sue SKULL_ITEM:3"), () -> sue.getInventory().setHelmet(otherLore),
				() -> run("food sue 0"));
		for (int i = 0; i < changes.size(); i++) {
			wearSkull(sue);
			// The last change sets food to 0, so food is restored at the start of each round.
			run("food sue 20");
			run("sneak sue on");
			run("right sue");
			run("move sue 0.5 70 0.5");
			assertTrue(sue.isFlying());
			changes.get(i).run();
			// The move goes up, so no fall distance is added, and its move event lets the plug-in
			// check the flier again.
			run("move sue 0.5 71 0.5");
			assertFalse("change " + i, sue.isFlying() || sue.getAllowFlight());
		}
	}

	@Test
	public void rightClickBuildsAWallAcrossTheLookForEachFacing() {
		wearSkull(sue);
		// This cell lies in the wall built for yaw -90 (toward +x), so that wall has 8 glass
		// cells, and the block must survive the wall's removal.
		run("set 3 65 0 DIAMOND_BLOCK");
		// yaw, then x and z of the target cell 3 blocks ahead of the eyes
		for (int[] facing : new int[][] { { 0, 0, 3 }, { 90, -3, 0 }, { 180, 0, -3 }, { -90, 3, 0 }, { 450, -3, 0 } }) {
			run("move sue 0.5 64 0.5 " + facing[0]);
			run("right sue");
			for (int side = -1; side <= 1; side++) {
				for (int y = 64; y <= 66; y++) {
					// The axis the look runs along is fixed 3 blocks out; the other horizontal
					// axis spans -1 to 1 across the look.
					int x = facing[1] == 0 ? side : facing[1], z = facing[2] == 0 ? side : facing[2];
					boolean solid = x == 3 && y == 65 && z == 0;
					assertEquals("yaw " + facing[0], solid ? Material.DIAMOND_BLOCK : Material.GLASS, at(x, y, z));
				}
			}
			assertEquals(facing[0] == -90 ? 8 : 9, glass());
			run("move sue 0.5 64 0.5 " + (facing[0] + 90));
			run("wait 150");
			assertEquals(0, glass());
		}
		assertEquals(Material.DIAMOND_BLOCK, at(3, 65, 0));
		// looking down, the look passes the wall's upper cells on its way to the target
		run("move sue 0.5 64 0.5 0 40");
		run("right sue");
		run("wait 150");
		assertEquals(0, glass());
	}

	@Test
	public void rightClickOnAFieldCellBuildsTheWiderShell() {
		wearSkull(sue);
		// The first click is in the air and builds the wall at z 3; the second then hits 0 65 3, a
		// cell of that wall.
		run("right sue");
		run("right sue");
		// the 3x3 wall, a 5x5 ring one block nearer and a 7x7 ring nearer still
		assertEquals(9 + 16 + 24, glass());
		// These corners show the 5x5 ring spans x -2..2 and y 63..67 at z 2, and the 7x7 ring
		// spans x -3..3 and y 62..68 at z 1, both centred on x 0, y 65.
		assertEquals(Material.GLASS, at(2, 63, 2));
		assertEquals(Material.GLASS, at(-3, 68, 1));
		run("move sue 0.5 64 0.5 90");
		run("wait 150");
		assertEquals(0, glass());
		run("move sue 0.5 64 0.5 0 65");
		run("right sue");
		run("right sue");
		run("wait 150");
		assertEquals(0, glass());
	}

	@Test
	public void breakingAFieldBlockCostsItsOwnerFoodUntilTheOwnerHasNone() {
		wearSkull(sue);
		wearSkull(bob);
		run("right sue");
		run("right bob");
		// Bob breaks a cell of sue's field: the break is cancelled, the cell stays, and only the
		// owner pays 1 food (20 to 19).
		assertEquals("cancelled", run("break bob 0 65 3"));
		assertEquals(Material.GLASS, at(0, 65, 3));
		assertEquals(19, sue.getFoodLevel());
		assertEquals(20, bob.getFoodLevel());
		// Glass the plug-in did not place breaks as usual.
		run("set 5 64 5 GLASS");
		assertEquals("broken", run("break bob 5 64 5"));
		// With the owner's food at 0, the field cell breaks.
		run("food sue 0");
		assertEquals("broken", run("break bob 0 65 3"));
		assertEquals(Material.AIR, at(0, 65, 3));
	}

	@Test
	public void sneakingLeftClickHidesTheWearerAndShowsThemAgain() {
		wearSkull(sue);
		run("sneak sue on");
		run("left sue");
		assertFalse(bob.canSee(sue));
		run("left sue");
		assertTrue(bob.canSee(sue));
	}

	@Test
	public void leftClickOnAFieldBlockClearsItAndInTheAirNothing() {
		wearSkull(sue);
		run("right sue");
		// The eyes at y 65.62 looking south reach the wall cell at 0 65 3 first.
		assertEquals("LEFT_CLICK_BLOCK 0 65 3", run("left sue"));
		assertEquals(Material.AIR, at(0, 65, 3));
		// Facing north, nothing lies within reach, so the click is in the air and the other 8
		// cells remain.
		run("move sue 0.5 64 0.5 180");
		assertEquals("LEFT_CLICK_AIR", run("left sue"));
		assertEquals(8, glass());
	}

	@Test
	public void clicksWithoutTheSkullOrWithoutFoodChangeNothing() {
		for (String setUp : new String[] { "wear sue none", "food sue 0" }) {
			wearSkull(sue);
			run(setUp);
			run("sneak sue on");
			run("right sue");
			run("left sue");
			run("sneak sue off");
			run("right sue");
			// Skull and food are restored before the move, so the checks below show only what the
			// earlier clicks did.
			wearSkull(sue);
			run("food sue 20");
			run("move sue 0.5 70 0.5");
			assertFalse(setUp, sue.isFlying());
			assertTrue(setUp, bob.canSee(sue));
			assertEquals(setUp, 0, glass());
		}
	}
}
