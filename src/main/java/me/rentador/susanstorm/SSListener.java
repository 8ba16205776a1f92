/*
 * Gives a player wearing a skull helmet whose lore is exactly the single line "Hero Universe
 * Plugin-SusanStorm" three abilities driven by Bukkit events: flight, invisibility and temporary
 * glass force fields. Three static maps hold the shared state: Flying and invis mark who has
 * toggled those abilities, and ForceField records each glass cell with the player who placed it.
 * The interact handler toggles the marks and builds walls, the move handler turns a Flying mark
 * into real flight and lays a glass cell under the player, and the break handler makes recorded
 * glass resist breaking at the owner's food cost. Every glass cell is placed through
 * ForceFieldBlock, and a delayed scheduler task is set up to clear it through
 * RemoveForceFieldBlock.
 */
package me.rentador.susanstorm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Registered as a Bukkit listener; its three handlers share state only through the static maps
 * below, so all instances see the same players and cells.
 */
public class SSListener implements Listener {

	/**
	 * Players who have toggled flight on with a sneaking right click; only whether a player is a
	 * key matters, since the stored text is not read here.
	 */
	public static final HashMap<Player, String> Flying = new HashMap<Player, String>();
	/**
	 * Players currently hidden from others; as with Flying, only key presence is checked.
	 */
	public static final HashMap<Player, String> invis = new HashMap<Player, String>();
	/**
	 * Each glass cell placed by this listener, mapped to the player who placed it first; an entry
	 * means the cell is protected in the break handler and may be cleared by
	 * RemoveForceFieldBlock.
	 */
	public static final HashMap<Block, Player> ForceField = new HashMap<Block, Player>();	
	/**
	 * Looked up by name when the listener is created; every delayed task below is scheduled under
	 * this plugin.
	 */
	Plugin plugin = Bukkit.getPluginManager().getPlugin("SusanStorm");

	/**
	 * Runs on every move and re-checks all conditions each time, so taking off the helmet,
	 * changing its lore or running out of food ends flight at the next move; a player not in
	 * Flying is never touched.
	 */
	@EventHandler
	public void Fly(PlayerMoveEvent event) {
		//The player and their helmet
		Player player = event.getPlayer();
		ItemStack helmet = player.getInventory().getHelmet();
		//If there is no helmet, stop flying
		if (!(helmet == null)) {
			//If the helmet isn't a skull, stop flying
			if (helmet.getType().equals(Material.SKULL_ITEM)) {
				//If it has no lore, stop flying
				if((helmet.getItemMeta().getLore() == null)) {
					// Flight is only switched off for players in Flying, so other players' flight
					// is left alone.
					if (Flying.containsKey(player)) { 
						player.setFlying(false);
						player.setAllowFlight(false);
						Flying.remove(player);
					}
				}
				//if it has a lore that isn't the SusanStorm one, stop flying
				else{
					// List.equals compares size and order, so the lore must be exactly this one
					// line; a second lore line fails the match.
					List<String> skullLore = Arrays.asList("Hero Universe Plugin-SusanStorm");
					if(!helmet.getItemMeta().getLore().equals(skullLore)) { 
						if (Flying.containsKey(player)) { 
							player.setFlying(false);
							player.setAllowFlight(false);
							Flying.remove(player);
						}
					}
					//if it is the SusanStorm skull and the player has food
					else {
						// At food 0 flight ends in the branch below, even if the player is still
						// marked.
						if (player.getFoodLevel() > 0) {														
							if(Flying.containsKey(player)) {
								// The cell directly under the block at the player's feet.
								Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
								
								// Clearing fall distance on each move keeps the distance built up
								// in the air from being applied when the player lands.
								player.setFallDistance(0);
								player.setAllowFlight(true);
								player.setFlying(true);
								
								
								// Only fills the cell if it is air and not already recorded, so
								// over open air this lays a glass step under the player.
								ForceFieldBlock(block, player);
								
								// Clears that step 20 ticks later; since moves fire often, the
								// player leaves a short-lived trail of glass cells behind them.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										RemoveForceFieldBlock(block, player);										
									}}, 20L);
								
								
							}
							else if (Flying.containsKey(player)) { 
								player.setFlying(false);
								player.setAllowFlight(false);
								Flying.remove(player);
							}
						}
						//if the player is out of food, stop flying
						else if (Flying.containsKey(player)) { 
							player.setFlying(false);
							player.setAllowFlight(false);
							Flying.remove(player);
						}
					}

				}
			}
			//If the helmet isn't a skull, stop flying
			else if (Flying.containsKey(player)) { 
				player.setFlying(false);
				player.setAllowFlight(false);
				Flying.remove(player);
			}
		}else if (Flying.containsKey(player)) { 
			player.setFlying(false);
			player.setAllowFlight(false);
			Flying.remove(player);
		}	
	}
	
	@EventHandler
	public void ForceField(BlockBreakEvent event) {
		// Only glass recorded in ForceField is protected. Each cancelled break costs the owner one
		// food point. Once the owner's food reaches 0 the break goes ahead, and the entry leaves
		// the map.
		if(ForceField.containsKey(event.getBlock())) {			
			Player player = ForceField.get(event.getBlock());
			if (player.getFoodLevel() > 0) {
				event.setCancelled(true);
				player.setFoodLevel(player.getFoodLevel() -1);
			}			
			else {
				ForceField.remove(event.getBlock());
			}
			
		}
	}

	/**
	 * Only reacts for a wearer of the matching skull with food above 0. Right clicks toggle flight
	 * when sneaking or build a wall otherwise; left clicks toggle invisibility when sneaking or
	 * dispel a clicked glass cell otherwise.
	 */
	@EventHandler
	public void ForceFieldorInvisable(PlayerInteractEvent event) {	
		Player player = event.getPlayer();
		ItemStack helmet = player.getInventory().getHelmet();
		//Only act when wearing the SusanStorm skull
		if (!(helmet == null) && helmet.getType().equals(Material.SKULL_ITEM) && !(helmet.getItemMeta().getLore() == null)) {
			List<String> skullLore = Arrays.asList("Hero Universe Plugin-SusanStorm");
			if(helmet.getItemMeta().getLore().equals(skullLore)) { 
				if (player.getFoodLevel() > 0) {//has food
					if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) || event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
						// Toggling uses the same food rule as using, so at food 0 the mark cannot
						// be removed here; the move handler ends flight instead.
						if (player.isSneaking()) {
							if(Flying.containsKey(player)){								
								Flying.remove(player);
								player.setFlying(false);
								player.setAllowFlight(false);
							}else{
								// Only marks the player; the move handler turns flight on at the
								// player's next move.
								Flying.put(player, "YEP!");
							}
							
						}else {
							// With a null set only air counts as see-through, so this is the first
							// non-air block within 3 blocks, or the block at that range if all are
							// air.
							Block block = player.getTargetBlock(null, 3);
							float Yaw = player.getLocation().getYaw();
							
							BlockFace Face = null;
							BlockFace RightFace = null;
							BlockFace LeftFace = null;
							BlockFace BackwardFace = null;
							
							// Bukkit yaw can be negative or past a full turn, so the remainder and
							// adding 360 move any yaw into (0, 360]. For example, -90 becomes 270,
							// which falls in the East range, and 0 becomes 360, which falls in the
							// South range.
							Yaw = Yaw % 360;
							if(Yaw <= 0){
								Yaw = Yaw+360;
							}
							// The removal tasks below take their directions from this yaw, so a
							// player who turns before they run still clears the field as built.
							final float FieldYaw = Yaw;
							
							// The ranges overlap by one degree and the later check wins: a yaw of
							// 44.5 matches both west and south and ends as south, 134.5 ends as
							// north. After normalisation every yaw in (0, 360] lands in one range,
							// so Face is set. For 90: Face WEST, Right NORTH, Left SOUTH, Backward
							// EAST.
							if((Yaw>44&&Yaw<135)){//west
								Face = BlockFace.WEST;
								RightFace = BlockFace.NORTH;
								LeftFace = BlockFace.SOUTH;
								BackwardFace = BlockFace.EAST;
							}
							if(Yaw>134&&Yaw<215){//north
								Face = BlockFace.NORTH;
								RightFace = BlockFace.EAST;
								LeftFace = BlockFace.WEST;
								BackwardFace = BlockFace.SOUTH;
							}
							if(Yaw>214&&Yaw<305){//East
								Face = BlockFace.EAST;
								RightFace = BlockFace.SOUTH;
								LeftFace = BlockFace.NORTH;
								BackwardFace = BlockFace.WEST;
							}
							
							if((Yaw>304&&Yaw<361)||(Yaw>-1&&Yaw<45)){//south
								Face = BlockFace.SOUTH;
								RightFace = BlockFace.WEST;
								LeftFace = BlockFace.EAST;
								BackwardFace = BlockFace.NORTH;
							}
							if(Face.equals(BlockFace.NORTH)){
								BackwardFace.equals(Face);
							}
							
							// A wall already recorded at the target is enlarged into a cup that
							// opens toward the player: the 3x3 wall, a 5x5 ring one step back and
							// a 7x7 ring two steps back.
							if (ForceField.containsKey(block)) { 
								//clicking an existing forcefield builds the larger one
								ForceFieldBlock(block, player);
								ForceFieldBlock(block.getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(RightFace), player);
								ForceFieldBlock(block.getRelative(LeftFace), player);
								ForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.DOWN), player);
								
								//second peace
								block = block.getRelative(BackwardFace);
								// One step back, the top and bottom rows of a 5x5 square, each
								// spanning from two cells left to two cells right.
								ForceFieldBlock(block.getRelative(BlockFace.UP,2), player);
								ForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(LeftFace), player);
								ForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(RightFace), player);
								ForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(LeftFace,2), player);
								ForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(RightFace,2), player);
								

								ForceFieldBlock(block.getRelative(BlockFace.DOWN,2), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(LeftFace), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(RightFace), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(LeftFace,2), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(RightFace,2), player);
								
								// The right and left columns of that square; their top and bottom
								// corners repeat cells already placed, and ForceFieldBlock skips
								// repeats.
								ForceFieldBlock(block.getRelative(RightFace,2), player);
								ForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.UP,2), player);
								ForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.DOWN,2), player);
								
								ForceFieldBlock(block.getRelative(LeftFace,2), player);
								ForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.UP,2), player);
								ForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.DOWN,2), player);
				
								//3rd peace
								block = block.getRelative(BackwardFace);
								// Another step back, the top edge of a 7x7 square, three cells
								// above centre and spanning three cells each way.
								Block edgeCentre =  block.getRelative(BlockFace.UP,3);
								ForceFieldBlock(edgeCentre, player);
								ForceFieldBlock(edgeCentre.getRelative(LeftFace), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace), player);
																
								ForceFieldBlock(edgeCentre.getRelative(LeftFace,2), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace,2), player);
								
								ForceFieldBlock(edgeCentre.getRelative(LeftFace,3), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace,3), player);
								
								//4th peace
								edgeCentre =  block.getRelative(BlockFace.DOWN,3);
								// The bottom edge of the same 7x7 square, three cells below
								// centre.
								ForceFieldBlock(edgeCentre, player);
								ForceFieldBlock(edgeCentre.getRelative(LeftFace), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace), player);
																
								ForceFieldBlock(edgeCentre.getRelative(LeftFace,2), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace,2), player);
								
								ForceFieldBlock(edgeCentre.getRelative(LeftFace,3), player);
								ForceFieldBlock(edgeCentre.getRelative(RightFace,3), player);
								
								//5th peace
								edgeCentre =  block.getRelative(RightFace,3);
								// The right edge of the 7x7 square, seven cells tall; its ends
								// repeat corner cells from the top and bottom edges.
								ForceFieldBlock(edgeCentre, player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN), player);
																
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,2), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,2), player);
								
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,3), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,3), player);
								
								//6th peace
								edgeCentre =  block.getRelative(LeftFace,3);
								// The left edge, mirroring the right one.
								ForceFieldBlock(edgeCentre, player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN), player);
																
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,2), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,2), player);
								
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,3), player);
								ForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,3), player);
								
								// The clicked cell, two steps forward from the last ring's centre, is
								// kept final so the delayed task starts from this cell rather than
								// from a new cell of the shell or wherever the player looks later.
								final Block clickedBlock = block.getRelative(Face, 2);
								//removing forcefield
								
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										
										// Starts from the clicked cell and walks back exactly as
										// the build did, so each removal lands on a cell the build
										// may have filled.
										Block block = clickedBlock;
										
										// FieldYaw was already normalised into (0, 360], so the
										// same range checks below give the same faces as at build
										// time.
										float Yaw = FieldYaw;
										
										BlockFace Face = null;
										BlockFace RightFace = null;
										BlockFace LeftFace = null;
										BlockFace BackwardFace = null;
										
										if(Yaw <= 0){
											Yaw = Yaw+360;
										}
										
										if((Yaw>44&&Yaw<135)){//west
											Face = BlockFace.WEST;
											RightFace = BlockFace.NORTH;
											LeftFace = BlockFace.SOUTH;
											BackwardFace = BlockFace.EAST;
										}
										if(Yaw>134&&Yaw<215){//north
											Face = BlockFace.NORTH;
											RightFace = BlockFace.EAST;
											LeftFace = BlockFace.WEST;
											BackwardFace = BlockFace.SOUTH;
										}
										if(Yaw>214&&Yaw<305){//East
											Face = BlockFace.EAST;
											RightFace = BlockFace.SOUTH;
											LeftFace = BlockFace.NORTH;
											BackwardFace = BlockFace.WEST;
										}
										
										if((Yaw>304&&Yaw<361)||(Yaw>-1&&Yaw<45)){//south
											Face = BlockFace.SOUTH;
											RightFace = BlockFace.WEST;
											LeftFace = BlockFace.EAST;
											BackwardFace = BlockFace.NORTH;
										}
										if(Face.equals(BlockFace.NORTH)){
											BackwardFace.equals(Face);
										}
										// Only recorded cells are cleared, so cells already broken
										// or dispelled are skipped. The 3x3 at the front is also
										// cleared by the earlier small wall's own task, and
										// whichever task runs first removes the shared cells.
										RemoveForceFieldBlock(block, player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(RightFace), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace), player);
										RemoveForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.DOWN), player);
										
										//second peace
										block = block.getRelative(BackwardFace);
										// Mirrors the 5x5 ring placed one step back.
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP,2), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(LeftFace), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(RightFace), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(LeftFace,2), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP,2).getRelative(RightFace,2), player);
										

										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN,2), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(LeftFace), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(RightFace), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(LeftFace,2), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN,2).getRelative(RightFace,2), player);
										
										RemoveForceFieldBlock(block.getRelative(RightFace,2), player);
										RemoveForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.UP,2), player);
										RemoveForceFieldBlock(block.getRelative(RightFace,2).getRelative(BlockFace.DOWN,2), player);
										
										RemoveForceFieldBlock(block.getRelative(LeftFace,2), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.UP,2), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace,2).getRelative(BlockFace.DOWN,2), player);
						
										//3rd peace
										block = block.getRelative(BackwardFace);
										Block edgeCentre =  block.getRelative(BlockFace.UP,3);
										// Mirrors the 7x7 ring placed two steps back, edge by
										// edge.
										RemoveForceFieldBlock(edgeCentre, player);
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace), player);
																		
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace,2), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace,2), player);
										
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace,3), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace,3), player);
										
										//4th peace
										edgeCentre =  block.getRelative(BlockFace.DOWN,3);
										RemoveForceFieldBlock(edgeCentre, player);
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace), player);
																		
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace,2), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace,2), player);
										
										RemoveForceFieldBlock(edgeCentre.getRelative(LeftFace,3), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(RightFace,3), player);
										
										//5th peace
										edgeCentre =  block.getRelative(RightFace,3);
										RemoveForceFieldBlock(edgeCentre, player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN), player);
																		
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,2), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,2), player);
										
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,3), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,3), player);
										
										//6th peace
										edgeCentre =  block.getRelative(LeftFace,3);
										RemoveForceFieldBlock(edgeCentre, player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN), player);
																		
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,2), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,2), player);
										
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.UP,3), player);
										RemoveForceFieldBlock(edgeCentre.getRelative(BlockFace.DOWN,3), player);
										
							    	}}, 150L);

							}
							else {
								// The first right click at a spot builds a 3x3 wall centred on the
								// target, spanning left and right of the facing and one cell up
								// and down.
								ForceFieldBlock(block, player);
								ForceFieldBlock(block.getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(RightFace), player);
								ForceFieldBlock(block.getRelative(LeftFace), player);
								ForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.UP), player);
								ForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.DOWN), player);
								ForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.DOWN), player);
								// Kept final so the delayed task clears the wall where it was
								// built, whatever the player targets later.
								final Block wallCentre = block;
								// After 150 ticks this task clears the 3x3 wall. As in the larger
								// case, its directions come from the player's yaw when the wall
								// was built.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										Block block = wallCentre;
										
										float Yaw = FieldYaw;
										
										BlockFace Face = null;
										BlockFace RightFace = null;
										BlockFace LeftFace = null;
										BlockFace BackwardFace = null;
										
										if(Yaw <= 0){
											Yaw = Yaw+360;
										}
										
										if((Yaw>44&&Yaw<135)){//west
											Face = BlockFace.WEST;
											RightFace = BlockFace.NORTH;
											LeftFace = BlockFace.SOUTH;
											BackwardFace = BlockFace.EAST;
										}
										if(Yaw>134&&Yaw<215){//north
											Face = BlockFace.NORTH;
											RightFace = BlockFace.EAST;
											LeftFace = BlockFace.WEST;
											BackwardFace = BlockFace.SOUTH;
										}
										if(Yaw>214&&Yaw<305){//East
											Face = BlockFace.EAST;
											RightFace = BlockFace.SOUTH;
											LeftFace = BlockFace.NORTH;
											BackwardFace = BlockFace.WEST;
										}
										
										if((Yaw>304&&Yaw<361)||(Yaw>-1&&Yaw<45)){//south
											Face = BlockFace.SOUTH;
											RightFace = BlockFace.WEST;
											LeftFace = BlockFace.EAST;
											BackwardFace = BlockFace.NORTH;
										}
										if(Face.equals(BlockFace.NORTH)){
											BackwardFace.equals(Face);
										}
										// Clears the same nine offsets the wall was built from;
										// cells that were already removed are skipped.
										RemoveForceFieldBlock(block, player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(RightFace), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace), player);
										RemoveForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.UP), player);
										RemoveForceFieldBlock(block.getRelative(RightFace).getRelative(BlockFace.DOWN), player);
										RemoveForceFieldBlock(block.getRelative(LeftFace).getRelative(BlockFace.DOWN), player);
								    	}}, 150L);
							}							
							
						}								

					}
					// Checked separately from the right-click branch; an action is only one kind,
					// so at most one branch acts per click.
					if (event.getAction().equals(Action.LEFT_CLICK_BLOCK) || event.getAction().equals(Action.LEFT_CLICK_AIR)) {
						if (player.isSneaking()) {
							if (invis.containsKey(player)) { 
								// Only players online at this moment are shown or hidden; the loop
								// runs once per toggle.
								Player[] online = Bukkit.getOnlinePlayers();									

								for (int t = 0; t < online.length; t++) {
									online[t].showPlayer(player);
								}
								
								invis.remove(player);
							}
							else {
								Player[] online = Bukkit.getOnlinePlayers();									

								for (int t = 0; t < online.length; t++) {
									online[t].hidePlayer(player);
								}
								// Marks the player so the next sneaking left click shows them
								// again.
								invis.put(player, "hi");
							}
						}
						else{
							// A plain left click on a recorded glass cell turns it back to air at
							// once, whoever placed it; clicks in the air do nothing here.
							if (event.getAction().equals(Action.LEFT_CLICK_BLOCK) ){
								Block block = event.getClickedBlock();
								RemoveForceFieldBlock(block, player);
							}
						}
						
					}


				}			
			}
		}
	}
	
	/**
	 * Claims a cell only if it is air and not yet recorded, so the first player to place a cell
	 * keeps it and solid blocks are never replaced. The map entry is written before the glass is
	 * set.
	 */
	private void ForceFieldBlock(Block block, Player player) {
		if(block.getType().equals(Material.AIR)&&!(ForceField.containsKey(block))){
			ForceField.put(block, player);
			block.setType(Material.GLASS);
		}		
	}

	/**
	 * Sets a recorded cell back to air and drops its entry; blocks not in the map, including glass
	 * placed any other way, are left as they are.
	 */
	private void RemoveForceFieldBlock(Block block, Player player) {
		if (ForceField.containsKey(block)) {
			block.setType(Material.AIR);
			ForceField.remove(block);
		}
	}
}
