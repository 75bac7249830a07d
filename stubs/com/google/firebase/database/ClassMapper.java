// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps Java values to the tree's plain values and back, the way Firebase does: a bean's
 * properties are its public getters (getX/isX) and public fields, without @Exclude and static
 * members; reading fills a new instance through setters (any visibility) or fields of those
 * properties. Numbers are kept as Long or Double; Lists are kept as children "0", "1", ...
 */
final class ClassMapper {
    private static final String TAG = "ClassMapper";
    private static final int MAX_DEPTH = 500;
    private static final Map<Class<?>, BeanMapper> MAPPERS = new ConcurrentHashMap<>();

    private ClassMapper() {
    }

    // ---- Java -> tree

    /** The plain node for {@code value}: null, String, Boolean, Long, Double or a TreeMap in key order. */
    static Object toPlain(Object value) {
        return toPlain(value, 0);
    }

    private static Object toPlain(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH
                    + ", which likely indicates there's an object cycle");
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number || value instanceof Character) {
            throw new DatabaseException("Values of type " + value.getClass().getName()
                    + " are not supported, please use a String, int, long, float or double");
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                children.put((String) entry.getKey(), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                children.put(String.valueOf(i), list.get(i));
            }
        } else if (value instanceof Collection) {
            throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
        } else {
            children = mapper(value.getClass()).read(value);
        }
        TreeMap<String, Object> node = new TreeMap<>(Store.KEY_ORDER);
        for (Map.Entry<String, Object> child : children.entrySet()) {
            if (!Store.isValidKey(child.getKey())) {
                throw new DatabaseException("Invalid key: " + child.getKey()
                        + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
            Object plain = toPlain(child.getValue(), depth + 1);
            if (plain != null) {
                node.put(child.getKey(), plain);
            }
        }
        return node.isEmpty() ? null : node;
    }

    // ---- tree -> plain Java (DataSnapshot.getValue())

    /** A new Map/List copy of {@code node}; children keyed 0..n (dense enough) become a List. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        Map<String, Object> map = new LinkedHashMap<>();
        boolean allIndexes = true;
        int maxIndex = -1;
        for (Map.Entry<?, ?> child : children.entrySet()) {
            String key = (String) child.getKey();
            map.put(key, toJava(child.getValue()));
            Integer index = key.length() > 1 && key.charAt(0) == '0' ? null : Store.intKey(key);
            if (index == null || index < 0) {
                allIndexes = false;
            } else {
                maxIndex = Math.max(maxIndex, index);
            }
        }
        if (allIndexes && maxIndex < 2 * map.size()) {
            List<Object> list = new ArrayList<>(maxIndex + 1);
            for (int i = 0; i <= maxIndex; i++) {
                list.add(map.get(String.valueOf(i)));
            }
            return list;
        }
        return map;
    }

    // ---- plain Java -> class (DataSnapshot.getValue(Class))

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType generic = (ParameterizedType) type;
            Class<?> raw = (Class<?>) generic.getRawType();
            Type[] args = generic.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
                if (!(value instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
                }
                List<Object> list = new ArrayList<>();
                for (Object element : (List<?>) value) {
                    list.add(convert(element, args[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!String.class.equals(args[0])) {
                    throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type " + args[0]);
                }
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : asMap(value, type).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), args[1]));
                }
                return map;
            }
            return convert(value, raw);
        }
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return convert(value, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Generic Arrays are not supported, please use Lists instead");
        }
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) {
            return value;
        }
        if (cls == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw cannotConvert(value, "String");
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw cannotConvert(value, "boolean");
        }
        if (cls == Integer.class || cls == int.class) {
            if (value instanceof Long || value instanceof Double) {
                double number = ((Number) value).doubleValue();
                if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) {
                    return ((Number) value).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + number
                        + ". Did you mean to use a long or double instead of an int?");
            }
            throw cannotConvert(value, "int");
        }
        if (cls == Long.class || cls == long.class) {
            if (value instanceof Long) {
                return value;
            }
            if (value instanceof Double) {
                double number = (Double) value;
                if (number >= Long.MIN_VALUE && number <= Long.MAX_VALUE) {
                    return (long) number;
                }
                throw new DatabaseException("Numeric value out of 64-bit long range: " + number
                        + ". Did you mean to use a double instead of a long?");
            }
            throw cannotConvert(value, "long");
        }
        if (cls == Double.class || cls == double.class || cls == Float.class || cls == float.class) {
            double number;
            if (value instanceof Double) {
                number = (Double) value;
            } else if (value instanceof Long) {
                number = (Long) value;
                if ((long) number != (Long) value) {
                    throw new DatabaseException("Loss of precision while converting number to double: "
                            + value + ". Did you mean to use a 64-bit long instead?");
                }
            } else {
                throw cannotConvert(value, cls.getSimpleName().toLowerCase(Locale.US));
            }
            return cls == Float.class || cls == float.class ? (Object) (float) number : (Object) number;
        }
        if (cls.isEnum()) {
            if (!(value instanceof String)) {
                throw cannotConvert(value, cls.getName());
            }
            for (Object constant : cls.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + cls.getName() + " for value \"" + value + "\"");
        }
        if (cls.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (Map.class.isAssignableFrom(cls) || Collection.class.isAssignableFrom(cls)) {
            if (cls.isInstance(value)) {
                return value;
            }
            throw cannotConvert(value, cls.getName());
        }
        return mapper(cls).create(asMap(value, cls));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value, Type type) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type "
                + type.getTypeName());
    }

    private static DatabaseException cannotConvert(Object value, String target) {
        return new DatabaseException("Failed to convert a value of type " + value.getClass().getName() + " to " + target);
    }

    private static BeanMapper mapper(Class<?> cls) {
        BeanMapper mapper = MAPPERS.get(cls);
        if (mapper == null) {
            mapper = new BeanMapper(cls);
            MAPPERS.put(cls, mapper);
        }
        return mapper;
    }

    /** The properties of one bean class, found as Firebase finds them. */
    private static final class BeanMapper {
        private final Class<?> cls;
        private final Constructor<?> constructor;
        private final boolean ignoreExtraProperties;
        /** Lower-case name -> property name. */
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();

        BeanMapper(Class<?> cls) {
            this.cls = cls;
            this.ignoreExtraProperties = cls.isAnnotationPresent(IgnoreExtraProperties.class);
            Constructor<?> noArgs;
            try {
                noArgs = cls.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException | RuntimeException e) {
                noArgs = null;
            }
            this.constructor = noArgs;

            for (Method method : cls.getMethods()) {
                if (isGetter(method)) {
                    String name = propertyName(method.getName());
                    addProperty(name);
                    method.setAccessible(true);
                    if (getters.containsKey(name)) {
                        throw new DatabaseException("Found conflicting getters for name: " + method.getName());
                    }
                    getters.put(name, method);
                }
            }
            for (Field field : cls.getFields()) {
                if (isPublicField(field)) {
                    addProperty(field.getName());
                }
            }
            // Setters and fields of any visibility serve the properties found above.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (isSetter(method)) {
                        String name = propertyName(method.getName());
                        String known = properties.get(name.toLowerCase(Locale.US));
                        if (known != null && !setters.containsKey(name)) {
                            if (!known.equals(name)) {
                                throw new DatabaseException("Found setter with invalid case-sensitive name: " + method.getName());
                            }
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getName();
                    if (!Modifier.isStatic(field.getModifiers())
                            && properties.containsKey(name.toLowerCase(Locale.US)) && !fields.containsKey(name)) {
                        field.setAccessible(true);
                        fields.put(name, field);
                    }
                }
            }
        }

        private void addProperty(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name)) {
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: "
                        + name.toLowerCase(Locale.US));
            }
        }

        /** The bean's properties and their values (null values included). */
        Map<String, Object> read(Object bean) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String name : properties.values()) {
                try {
                    Method getter = getters.get(name);
                    values.put(name, getter != null ? getter.invoke(bean) : fields.get(name).get(bean));
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
            return values;
        }

        /** A new instance filled from {@code values}; values without setter or field are skipped. */
        Object create(Map<String, Object> values) {
            if (constructor == null) {
                throw new DatabaseException("Class " + cls.getName()
                        + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
            }
            try {
                Object bean = constructor.newInstance();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    String name = entry.getKey();
                    Method setter = setters.get(name);
                    Field field = fields.get(name);
                    if (setter != null) {
                        setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (field != null) {
                        field.set(bean, convert(entry.getValue(), field.getGenericType()));
                    } else if (!ignoreExtraProperties) {
                        String message = "No setter/field for " + name + " found on class " + cls.getName();
                        if (properties.containsKey(name.toLowerCase(Locale.US))) {
                            message += " (fields/setters are case sensitive!)";
                        }
                        Log.w(TAG, message);
                    }
                }
                return bean;
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

        private static boolean isGetter(Method method) {
            String name = method.getName();
            return (name.startsWith("get") || name.startsWith("is"))
                    && method.getDeclaringClass() != Object.class
                    && Modifier.isPublic(method.getModifiers())
                    && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() != void.class
                    && method.getParameterTypes().length == 0
                    && !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean isSetter(Method method) {
            return method.getName().startsWith("set")
                    && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == void.class
                    && method.getParameterTypes().length == 1
                    && !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean isPublicField(Field field) {
            int modifiers = field.getModifiers();
            return Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                    && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Exclude.class);
        }

        /** getServiceID -> serviceID, isOnline -> online, getURL -> url (leading capitals lowered). */
        private static String propertyName(String methodName) {
            String prefix = methodName.startsWith("is") ? "is" : methodName.substring(0, 3);
            char[] chars = methodName.substring(prefix.length()).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }
}
