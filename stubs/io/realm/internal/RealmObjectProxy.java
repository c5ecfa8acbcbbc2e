// Stand-in for Realm's generated-proxy interface (see ../Realm.java): the stand-in keeps objects
// as they are, with no proxy subclasses, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
