// Stand-in for Realm's schema (see Realm.java): the object schemas of a database by class name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /** The class's schema, or null when the database has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** The schema of a model class, as its stored fields give it. */
    void createFor(Class<?> modelClass) {
        RealmObjectSchema schema = create(modelClass.getSimpleName());
        for (java.lang.reflect.Field f : Realm.fields(modelClass)) {
            boolean key = f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class);
            schema.addField(f.getName(), f.getType(),
                    key ? new FieldAttribute[]{FieldAttribute.PRIMARY_KEY} : new FieldAttribute[0]);
        }
    }
}
