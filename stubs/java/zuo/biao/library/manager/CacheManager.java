// Stand-in for ZBLibrary's cache manager, written from the app's calls; it keeps the lists in memory for the run.
package zuo.biao.library.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Lists of items kept per item class and group name. */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final Map<String, List<Object>> groups = new HashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    private static String key(Class<?> clazz, String group) {
        return clazz.getName() + "/" + group;
    }

    /** Saves count values of the map, from position start on, after those already in the group. */
    public synchronized <T> void saveList(Class<T> clazz, String group, Map<String, T> map, int start, int count) {
        List<Object> list = groups.get(key(clazz, group));
        if (list == null) groups.put(key(clazz, group), list = new ArrayList<>());
        List<T> values = new ArrayList<>(map.values());
        list.addAll(values.subList(Math.min(start, values.size()), Math.min(start + count, values.size())));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getAllList(Class<T> clazz, String group) {
        List<Object> list = groups.get(key(clazz, group));
        return list == null ? null : (List<T>) new ArrayList<>(list);
    }

    public synchronized void clear(Class<?> clazz, String group, boolean removeGroup) {
        groups.remove(key(clazz, group));
    }
}
