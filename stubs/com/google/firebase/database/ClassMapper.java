// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the app's values into tree nodes and back. Numbers are stored as Long or Double, a List
 * as children "0", "1", ... and a model as its properties: what its public getters (getX, isX)
 * and public fields give. Reading fills a new model through its setters, or public fields, of the
 * stored names; names it has neither for are skipped.
 */
final class ClassMapper {

    private ClassMapper() {
    }

    /** The node for {@code value}; null when there is nothing to store. */
    static Object toNode(Object value) throws ReflectiveOperationException {
        // A Byte or Short is also kept as a Long here, where Firebase refuses numbers of those
        // types.
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> properties = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Map keys are stored as given here, where Firebase throws DatabaseException for a
                // key holding ".", "#", "$", "[", "]" or "/".
                properties.put((String) entry.getKey(), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                properties.put(String.valueOf(i), list.get(i));
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && method.getParameterTypes().length == 0
                        && method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())) {
                    properties.put(property(name, prefix), method.invoke(value));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    properties.put(field.getName(), field.get(value));
                }
            }
        }
        TreeMap<String, Object> node = new TreeMap<>(Store.KEY_ORDER);
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            Object child = toNode(property.getValue());
            if (child != null) {
                node.put(property.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /**
     * {@code node} as a value of {@code type}: a model, List, Map, number, String or Boolean. As an
     * Object, the node is given as it is.
     */
    static Object toValue(Object node, Type type) throws ReflectiveOperationException {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType generic = (ParameterizedType) type;
            Type[] arguments = generic.getActualTypeArguments();
            Map<?, ?> children = (Map<?, ?>) node;
            if (generic.getRawType() == Map.class) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> child : children.entrySet()) {
                    map.put((String) child.getKey(), toValue(child.getValue(), arguments[1]));
                }
                return map;
            }
            List<Object> list = new ArrayList<>();
            for (Object child : children.values()) {
                list.add(toValue(child, arguments[0]));
            }
            return list;
        }
        if (node instanceof Number) {
            Number number = (Number) node;
            if (type == int.class || type == Integer.class) {
                // A number outside the int range, or outside the long range in the next case, is
                // cut down by intValue or longValue here, where Firebase throws.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            return type == double.class || type == Double.class ? number.doubleValue() : number;
        }
        // Read as an Object, a node with children "0", "1", ... stays a map here, where Firebase
        // gives a List.
        if (!(node instanceof Map) || type == Object.class) {
            return node;
        }
        Class<?> modelClass = (Class<?>) type;
        Constructor<?> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object model = constructor.newInstance();
        Map<String, Method> setters = new HashMap<>();
        for (Method method : modelClass.getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
                setters.put(property(method.getName(), 3), method);
            }
        }
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            String name = (String) child.getKey();
            Method setter = setters.get(name);
            if (setter != null) {
                setter.invoke(model, toValue(child.getValue(), setter.getGenericParameterTypes()[0]));
            } else {
                for (Field field : modelClass.getFields()) {
                    if (field.getName().equals(name)) {
                        field.set(model, toValue(child.getValue(), field.getGenericType()));
                    }
                }
            }
        }
        return model;
    }

    /** The property a getter or setter stands for: getServiceID gives serviceID, getURL gives url. */
    private static String property(String methodName, int prefixLength) {
        char[] name = methodName.substring(prefixLength).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
            name[i] = Character.toLowerCase(name[i]);
        }
        return new String(name);
    }
}
