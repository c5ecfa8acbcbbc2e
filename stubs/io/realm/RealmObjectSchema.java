// Stand-in for Realm's schema of one class (see Realm.java): its fields, their types, which is
// the primary key and which may hold null.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records only field names, types, primary key and nullability; nothing here changes stored
 * objects, and addField takes any type, where Realm rewrites data and rejects unsupported types.
 */
public class RealmObjectSchema {

    private static final class FieldInfo {
        final Class<?> type;
        boolean required;

        FieldInfo(Class<?> type, boolean required) {
            this.type = type;
            this.required = required;
        }
    }

    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        java.util.List<FieldAttribute> attrs = Arrays.asList(attributes);
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) {
                throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
            }
            primaryKey = fieldName;
        }
        // Primitive fields can't hold null; boxed ones can unless made required.
        fields.put(fieldName, new FieldInfo(fieldType, fieldType.isPrimitive() || attrs.contains(FieldAttribute.REQUIRED)));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        info.required = required;
        return this;
    }
}
