package unnamed;

import com.taltavik.platform.GameManager;
import com.taltavik.platform.KeyValueStore;

//object pooling is just a technique of keeping some objects in stack, instead of destroying them at garbage collection, we dont let them destroy
//but keep them for later use, we can push and pop those objects at any time, this saves garbage collection time.
public final class ObjectPool {

    private KeyValueStore pools;
    private static Class baseClass;
    private static Class acClass;
    private static Class chClass;
    private static Class nClass;
    private static Class bcClass;
    private static Class bxClass;
    private static Class sClass;
    private static Class adClass;
    private static Class zClass;
    private static Class ciClass;
    private static Class beClass;
    private static Class avClass;
    private static Class oClass;
    private static Class lClass;
    private static Class ckClass;
    private static Class cfClass;
    private static Class csClass;
    private static Class bpClass;
    private static Class cdClass;
    private static Class iClass;

    public ObjectPool() throws IllegalAccessException, InstantiationException {
        pools = new KeyValueStore();

        Class type = baseClass == null ? (baseClass = loadClass("b")) : baseClass;
        addInstances(type, 20);

        type = acClass == null ? (acClass = loadClass("ac")) : acClass;
        addInstances(type, 25);
        
        type = chClass == null ? (chClass = loadClass("ch")) : chClass;
        addInstances(type,70);
        
        if(GamePlayView.currentMode == 901){
	        type = nClass == null ? (nClass = loadClass("n")) : nClass;
	        addInstances(type, 15);
	        
	        type = bcClass == null ? (bcClass = loadClass("bc")) : bcClass;
	        addInstances(type, 15);
	
	        type = bxClass == null ? (bxClass = loadClass("bx")) : bxClass;
	        addInstances(type, 1); 
	        
	        type = sClass == null ? (sClass = loadClass("s")) : sClass;
	        addInstances(type, 5);
	        registerSecondaryPools();
            return;
        }
        else if(GamePlayView.currentLevel == 707){
        	type = nClass == null ? (nClass = loadClass("n")) : nClass;
            addInstances(type, 15);
            
            type = bcClass == null ? (bcClass = loadClass("bc")) : bcClass;
            addInstances(type, 15);
        }

        type = bxClass == null ? (bxClass = loadClass("bx")) : bxClass;
        addInstances(type, 1); 
        registerSecondaryPools();
    }

    private void registerSecondaryPools()  throws IllegalAccessException, InstantiationException
    {
        Class type = adClass == null ? (adClass = loadClass("ad")) : adClass;
        addInstances(type, 5);
        
        type = zClass == null ? (zClass = loadClass("z")) : zClass;
        addInstances(type, 10);

        type = ciClass == null ? (ciClass = loadClass("ci")) : ciClass;
        addInstances(type, 12);

        type = beClass == null ? (beClass = loadClass("be")) : beClass;
        addInstances(type, 8);
        
        type = avClass == null ? (avClass = loadClass("av")) : avClass;
        addInstances(type, 5);

        type = oClass == null ? (oClass = loadClass("o")) : oClass;
        addInstances(type, 10);

        type = lClass == null ? (lClass = loadClass("l")) : lClass;
        addInstances(type, 5);
        
        type = ckClass == null ? (ckClass = loadClass("ck")) : ckClass;
        addInstances(type, 15);
       
        type = cfClass == null ? (cfClass = loadClass("cf")) : cfClass;
        addInstances(type, 15);
        
        type = csClass == null ? (csClass = loadClass("cs")) : csClass;
        addInstances(type, 6);
 
        
        type = bpClass == null ? (bpClass = loadClass("bp")) : bpClass;
        addInstances(type, 20);
        
        type = cdClass == null ? (cdClass = loadClass("cd")) : cdClass;
        addInstances(type, 7); 
        
        type = iClass == null ? (iClass = loadClass("i")) : iClass;
        addInstances(type, 5); 
    }



    private void addInstances(Class type, int count) throws IllegalAccessException, InstantiationException
    {
    	System.out.println("creating Object "+type.toString());
        for (int i = 0; i < count; i++) {
            Class instanceType = type;
            ObjectPool objectPools = this;

            Object object = instanceType.newInstance();

            if (objectPools.pools.get(instanceType) == null)
                objectPools.pools.put(instanceType, new GameManager());
            ((GameManager)objectPools.pools.get(instanceType)).add(object);
        }
    }

    public final Object acquire(Class type){
        if (pools.get(type) != null) {
            Class key = type;

            GameManager pool = (GameManager)pools.get(key);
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
        Class type = instance.getClass();

        if (pools.get(type) != null)
            ((GameManager)pools.get(type)).add(instance);
    }


    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

}
