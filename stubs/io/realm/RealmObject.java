// Stand-in for Realm's model base class (see Realm.java): an object read from a Realm is managed,
// one made with new or copied out is not; deleteFromRealm removes a managed object in a write
// transaction.
package io.realm;

public abstract class RealmObject {

    transient Realm.Store store;

    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
