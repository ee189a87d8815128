/*
 * Keeps ready-made game objects in per-class lists so gameplay can take and return them instead of
 * allocating. The constructor fills the lists and adds effect pools depending on game mode or
 * level. acquire and release move instances out of and back into the list keyed by their exact
 * class.
 */
package unnamed;

import com.taltavik.platform.GameManager;
import com.taltavik.platform.KeyValueStore;

//object pooling is just a technique of keeping some objects in stack, instead of destroying them at garbage collection, we dont let them destroy
//but keep them for later use, we can push and pop those objects at any time, this saves garbage collection time.
public final class ObjectPool {

    private KeyValueStore pools;

    public ObjectPool() throws IllegalAccessException, InstantiationException {
        pools = new KeyValueStore();

        // Every configuration gets TileInfo, Hazard, Pickup, Platform and the secondary pools.
        // Effect and BubbleEffect pools exist only when currentMode is 901 or currentLevel is 707.
        Class type = TileInfo.class;
        addInstances(type, 20);

        type = Hazard.class;
        addInstances(type, 25);
        
        type = Pickup.class;
        addInstances(type,70);
        
        if(GamePlayView.currentMode == 901){
	        type = Effect.class;
	        addInstances(type, 15);
	        
	        type = BubbleEffect.class;
	        addInstances(type, 15);
	
	        type = Platform.class;
	        addInstances(type, 1); 

	        registerSecondaryPools();
            // Returning here keeps the shared tail below from adding a second Platform and a
            // second set of secondary pools.
            return;
        }
        else if(GamePlayView.currentLevel == 707){
        	type = Effect.class;
            addInstances(type, 15);
            
            type = BubbleEffect.class;
            addInstances(type, 15);
        }

        type = Platform.class;
        addInstances(type, 1); 
        registerSecondaryPools();
    }

    private void registerSecondaryPools()  throws IllegalAccessException, InstantiationException
    {
        Class type = TribeChaser.class;
        addInstances(type, 5);
        
        type = PowerUpItem.class;
        addInstances(type, 10);

        type = BouncyElement.class;
        addInstances(type, 12);

        type = FallingObstacle.class;
        addInstances(type, 8);
        
        type = Waterfall.class;
        addInstances(type, 5);

        type = Coin.class;
        addInstances(type, 10);

        type = Chaser2.class;
        addInstances(type, 5);
        
        type = ScrollingObstacle.class;
        addInstances(type, 15);
       
        type = Butterfly.class;
        addInstances(type, 15);
        
        type = Dog.class;
        addInstances(type, 6);
 
        
        type = HomingEnemy.class;
        addInstances(type, 20);
        
        type = NestBird.class;
        addInstances(type, 7); 
        
        type = Walker.class;
        addInstances(type, 5); 

        type = Projectile.class;
        addInstances(type, 5);
    }



    private void addInstances(Class type, int count) throws IllegalAccessException, InstantiationException
    {
    	System.out.println("creating Object "+type.toString());
        for (int i = 0; i < count; i++) {
            Class instanceType = type;
            ObjectPool objectPools = this;

            // newInstance needs an accessible no-argument constructor. Its exceptions abort the
            // constructor and propagate to the caller.
            Object object = instanceType.newInstance();

            // The list for a class is created on first use, so calling this twice for one class
            // adds to the same pool.
            if (objectPools.pools.get(instanceType) == null)
                objectPools.pools.put(instanceType, new GameManager());
            ((GameManager)objectPools.pools.get(instanceType)).add(object);
        }
    }

    public final Object acquire(Class type){
        if (pools.get(type) != null) {
            Class key = type;

            GameManager pool = (GameManager)pools.get(key);
            // Returns null when a class was never pooled or its pool is empty, so callers must
            // handle null rather than expect a new object.
            if (pool.size() == 0)
                return null;

            Object instance = pool.get(0);

            // take it out of the pool
            ((GameManager)pools.get(type)).removeAt(0);

            return instance;
        }
        return null;
    }

    public final void release(Object instance){
        // The lookup uses the runtime class, so an instance whose exact class has no pool is not
        // stored.
        Class type = instance.getClass();

        if (pools.get(type) != null)
            ((GameManager)pools.get(type)).add(instance);
    }

}
