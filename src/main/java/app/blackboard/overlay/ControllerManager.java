/*
 * A process-wide registry of controllers keyed by simple class name, created lazily through the
 * holder class. Registering a second controller of the same class replaces the first, and
 * getController returns null for a class never registered.
 */
package app.blackboard.overlay;

import android.util.Log;

import java.util.HashMap;

public class ControllerManager {
    public HashMap<String, ControllerBase> controllers = new HashMap<>();
    public static class InstanceHolder{
        public static ControllerManager instance = new ControllerManager();

    }
    public static ControllerManager getInstance(){
        return InstanceHolder.instance;
    }

    public <T> T getController(Class<T> tClass){
        return (T) controllers.get(tClass.getSimpleName());
    }

    public void registerController(ControllerBase controllerBase){
        controllers.put(controllerBase.getClass().getSimpleName(), controllerBase);
        Log.d("ControllerManager", "addController hashMap = " + controllers);
    }
}
