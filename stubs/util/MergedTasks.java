// Stands in for the player's own construction of its merged runnables (app.task.TaskRunnable, app.speech.TaskRunnable,
// app.subtitle.SubtitleTask, app.bridge.DispatchTask), to which the library code here hands its work. They are found by
// name so that these stand-ins build before the classes that hold them.
package util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class MergedTasks {
    private MergedTasks() {
    }

    public static Runnable create(String className, Object... args) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                if (accepts(constructor.getParameterTypes(), args)) {
                    return (Runnable) constructor.newInstance(args);
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(className, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(className, e.getCause());
        }
        throw new IllegalStateException("No constructor of " + className + " takes these values");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class ? !(args[i] instanceof Integer) : types[i].isPrimitive() || (args[i] != null && !types[i].isInstance(args[i]))) {
                return false;
            }
        }
        return true;
    }
}
