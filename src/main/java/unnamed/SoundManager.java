/*
 * Keeps one SoundPlayer per event id in a shared static store, which loadLevelSounds fills and
 * releaseAll empties. loadLevelSounds must run first, because it creates the store that
 * registerSound writes into. The play, stop, pause, unload and query methods do nothing while the
 * store is null or AudioState.soundEnabled is false. Screen.maxSoundPlayers decides how many
 * sounds are loaded. Event ids without their own sound are pointed at a loaded id, so callers can
 * play them unchanged.
 */
package unnamed;

import com.taltavik.platform.KeyValueStore;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SoundPlayer;

public final class SoundManager
{
	/**
	 * Maps each event id to its SoundPlayer; it is null before loadLevelSounds runs and again
	 * after releaseAll.
	 */
	private static KeyValueStore sounds;

	static {
		int[] throuseSound = {6, 7, 8, 16, 27, 28, 29, 30, 31, 32, 33, 34};
	}
	
	public static void loadLevelSounds()
	{
		// When sound is off, no store is created here, so sounds keeps its earlier value, which is
		// null unless an earlier load ran.
		if (!AudioState.soundEnabled) return;
		
		// create store for sounds
		sounds = new KeyValueStore();
		
		// Each step up in available players adds one more sound to those of the case before.
		// Example: maxSoundPlayers 4 gives case 3, which loads bird, collect and flagX. A value of
		// 1 or 2 loads nothing. Values of 9 or more, and also 0 or less, fall to default, but
		// registerSound refuses every sound when the count is 0 or less.
		switch(Screen.maxSoundPlayers - 1)
		{
			case 0:
			case 1:
				break;
			
			case 2:
			
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
			
				break;
				
			case 3:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/diamond.wav", 1);
				// These aliases are assigned after registering, so eventIdCoin, eventIdCloud and
				// eventIdFish now play the flagX sound, and eventIdStart and eventIdPause play the
				// collect sound. The writes change GameConstants for the rest of the run.
				GameConstants.eventIdCoin = GameConstants.eventIdCloud = GameConstants.eventIdFish = GameConstants.eventIdFlagX;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				break;
				
			case 4:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/diamond.wav", 1);
				registerSound(GameConstants.eventIdDeath, 100, "/audio/playerRelatedSounds/jump.wav", 1);
				GameConstants.eventIdCoin = GameConstants.eventIdCloud = GameConstants.eventIdFish = GameConstants.eventIdFlagX;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				break;
				
			case 5:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/diamond.wav", 1);
				registerSound(GameConstants.eventIdDeath, 100, "/audio/playerRelatedSounds/jump.wav", 1);
				registerSound(GameConstants.eventIdRock, 100, "/audio/tribeShoked.wav", -1);
				GameConstants.eventIdCoin = GameConstants.eventIdCloud = GameConstants.eventIdFish = GameConstants.eventIdFlagX;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				break;
			case 6:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/diamond.wav", 1);
				registerSound(GameConstants.eventIdDeath, 100, "/audio/playerRelatedSounds/jump.wav", 1);
				registerSound(GameConstants.eventIdRock, 100, "/audio/tribeShoked.wav", -1);
				// Coin gets its own sound from this case on, so only cloud and fish are aliased to
				// flagX.
				registerSound(GameConstants.eventIdCoin, 100, "/audio/powerUpTaken.wav", 1);
				GameConstants.eventIdCloud = GameConstants.eventIdFish = GameConstants.eventIdFlagX;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				
				
				break;
			case 7:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				// From this case on, the diamond sound is registered under eventIdCloud and flagX
				// gets coin.wav instead, with fish aliased to cloud.
				registerSound(GameConstants.eventIdCloud, 100, "/audio/diamond.wav", 1);
				registerSound(GameConstants.eventIdDeath, 100, "/audio/playerRelatedSounds/jump.wav", 1);
				registerSound(GameConstants.eventIdRock, 100, "/audio/tribeShoked.wav", -1);
				registerSound(GameConstants.eventIdCoin, 100, "/audio/powerUpTaken.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/coin.wav", 1);
				GameConstants.eventIdFish = GameConstants.eventIdCloud;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				break;
			default:
				registerSound(GameConstants.eventIdBird, 100, "/audio/tribeChasing.wav", -1);
				registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
				registerSound(GameConstants.eventIdCloud, 100, "/audio/diamond.wav", 1);
				registerSound(GameConstants.eventIdDeath, 100, "/audio/playerRelatedSounds/jump.wav", 1);
				registerSound(GameConstants.eventIdRock, 100, "/audio/tribeShoked.wav", -1);
				registerSound(GameConstants.eventIdCoin, 100, "/audio/powerUpTaken.wav", 1);
				registerSound(GameConstants.eventIdFlagX, 100, "/audio/coin.wav", 1);
				// Only the default case loads a sound for eventIdLevelUp.
				registerSound(GameConstants.eventIdLevelUp, 100, "/audio/jungle/obstracles/chasingBird.wav", -1);
				GameConstants.eventIdFish = GameConstants.eventIdCloud;
				GameConstants.eventIdStart = GameConstants.eventIdPause = GameConstants.eventIdCollect;
				
				break;

		}
	}
	public static void registerSound(Object id, int maxTracks,String soundResourceName, int type) 
	{
		// The first registration of an id wins, and a repeat is ignored rather than replacing the
		// player. The store must already exist, which loadLevelSounds ensures.
		if (sounds.table.containsKey(id)) return;
		// Without mixing support, or with no players available, nothing is loaded and the id stays
		// silent.
		if (!PlatformService.supportsMixing() || Screen.maxSoundPlayers <= 0) return;
		
		try
		{
			sounds.put(id, new SoundPlayer(100, soundResourceName, type));
		}
		catch (Exception e)
		{
			// A player that fails to construct is only logged, so the id stays unregistered and
			// playSound ignores it.
			e.printStackTrace();
		}
	}
	
	
	public static void unloadSound(Object id) 
	{
		if (!AudioState.soundEnabled) return;
		if (sounds == null) 		return;
		SoundPlayer soundPlayer;
		// The id is removed from the underlying table, so a later playSound finds nothing until
		// the id is registered again; unknown ids are ignored.
		if ((soundPlayer = (SoundPlayer)sounds.table.remove(id)) != null)
			soundPlayer.unload();	
	}
	
	public static void playSound(Object id) 
	{
		if (!AudioState.soundEnabled) return;
		if (sounds == null) 		return;
		SoundPlayer soundPlayer;
		// Unknown or unregistered ids are ignored, so callers need no check of their own.
		if ((soundPlayer = (SoundPlayer)sounds.get(id)) != null)
			soundPlayer.playAsync();
	}
	
	public static void stopSound(Object id)
	{
		if (!AudioState.soundEnabled) return;
		if (sounds == null) 		return;
		SoundPlayer soundPlayer;
		if ((soundPlayer = (SoundPlayer)sounds.get(id)) != null)
			soundPlayer.stopAsync();
	}
	
	public static void pauseAll() 
	{
		if (!AudioState.soundEnabled) return;
		if (sounds == null) 		return;
		// Stops every loaded player but keeps it in the store, so playSound can start it again;
		// releaseAll is the call that frees them.
		Object s[] = sounds.getValues();
		for (int i = 0; i < s.length; ++i) 
		{
			SoundPlayer soundPlayer = (SoundPlayer)s[i];
			soundPlayer.stopAsync();
		}
	}
	
	public static void releaseAll() 
	{
		if (!AudioState.soundEnabled) return;
		if (sounds == null) 		return;
		
		// Unloads each player before dropping the store. Afterwards every guarded method is a
		// no-op until loadLevelSounds runs again.
		Object s[] = sounds.getValues();
		for (int i = 0; i < s.length; ++i) 
		{
			SoundPlayer soundPlayer = (SoundPlayer)s[i];
			soundPlayer.unload();
		}
		sounds.table.clear();
		sounds = null;
	}
	
	public static boolean isPlaying(Object id) 
	{
		// Answers false when sound is off, nothing is loaded, or the id has no player.
		if (!AudioState.soundEnabled) return false;
		if (sounds == null) return false;
		SoundPlayer soundPlayer;
		if ((soundPlayer = (SoundPlayer)sounds.get(id)) != null)
			return soundPlayer.isPlaying();
		else
			return false;
		
	}


}
