/*
 * Advances each particle and respawns any that fall below the screen at a random spot above it.
 */
package unnamed;

import com.taltavik.platform.GameManager;
import com.taltavik.platform.PlatformService;

final class ParticleUpdater
{
	GameManager particles = new GameManager();
	
	public ParticleUpdater() 
	{
	}
	
	public final void updateParticles(float offsetX) 
	{
		for (int i =0 ; i < particles.size(); i++) 
		{
			Particle p   = (Particle)particles.get(i);
			p.update();
			if (p.position.y > Screen.height) 
			{
				// The new x lies between 15 and 150 percent of the screen width, and y lies 20 to
				// 35 percent of the height above the top.
				p.position.x = PlatformService.randomRange(Screen.width*15/100, Screen.width + Screen.width*50/100 ) ;
				int a = PlatformService.randomRange(20, 35); 
				p.position.y = -a*Screen.height/100;
			}
		}
	}
}
