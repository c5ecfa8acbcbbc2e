// Stand-in for Realm's field attributes (see Realm.java).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
