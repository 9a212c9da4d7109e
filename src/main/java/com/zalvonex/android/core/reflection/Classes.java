package com.zalvonex.android.core.reflection;

import com.zalvonex.android.core.Check;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Collection of static helper methods to facilitate reflection on classes.
 */
public final class Classes
{

    /**
     * Simple comparator ordering fields by name, with null fields first.
     */
    public static class FieldComparator implements Comparator<Field>
    {

        @Override
        public int compare(Field first, Field second)
        {
            if (first == null && second == null)
                return 0;
            if (first == null)
                return -1;
            if (second == null)
                return 1;
            return first.getName().compareTo(second.getName());
        }
    }

    /**
     * Filled lazily by getDeclaredFields. The arrays stored here are handed to callers as they
     * are.
     */
    private static final Map<Class<?>, Field[]> FIELD_CACHE = new ConcurrentHashMap<Class<?>, Field[]>();

    private Classes()
    {
    }

    /**
     * Collects the declared fields (including the inherited ones) in the specified class and place them in the given collection. The {@link FieldComparator} can
     * for example be used to sort on the name.
     * 
     * @param list
     *            the list in which to put the fields (not null)
     * @param cls
     *            the class from which to get the fields
     */
    private static synchronized void collectFields(List<Field> list, Class<?> cls)
    {
        Check.notNull(list);
        // Walks up to and including Object, collecting the private and static fields of every
        // level, subclass fields first.
        Class<?> baseClass = cls;
        while (baseClass != null)
        {
            for (Field field : baseClass.getDeclaredFields())
                list.add(field);
            baseClass = baseClass.getSuperclass();
        }
    }

    /**
     * Finds an {@link Enum} given its name.
     * 
     * @param cls
     *            the class of the Enum (not null)
     * @param name
     *            the name of the enum value (not empty)
     * @return the {@link Enum} found or null if the specified name does not refer to an enum value in this class
     */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<?>> T findEnum(Class<T> cls, String name)
    {
        Check.notNull(cls);
        Check.notEmpty(name);
        // Exact, case-sensitive match on name(), by linear scan.
        for (Enum<?> e : cls.getEnumConstants())
            if (name.equals(e.name()))
                return (T) e;
        return null;
    }

    /**
     * Returns all fields declared by a class and its superclasses, sorted by name and cached per class.
     * 
     * @param cls
     *            the class for which to retrieve the fields (not null)
     */
    public static synchronized Field[] getDeclaredFields(Class<?> cls)
    {
        // The same cached array is returned on every call for a class, so callers must not modify
        // it.
        Check.notNull(cls);
        Map<Class<?>, Field[]> cache = FIELD_CACHE;
        Field[] result = cache.get(cls);
        if (result == null)
        {
            List<Field> fields = new ArrayList<Field>();
            collectFields(fields, cls);
            // The sort is stable, so when a subclass and a superclass declare fields with the same
            // name, the subclass field comes first.
            Collections.sort(fields, new FieldComparator());
            result = fields.toArray(new Field[0]);
            cache.put(cls, result);
        }
        return result;
    }
}
