/*
 * Routes each per-model Realm operation for four download-related model classes to a
 * class-specific helper, picking the helper by comparing the requested or resolved class against
 * each known class in turn. The same four-way if-else chain repeats in every dispatching method,
 * so adding or removing a model means editing the static set, the schema map and every chain
 * together. Objects handed in may be Realm proxies, so several methods first map a proxy back to
 * its model class through getSuperclass before comparing. A class that matches none of the four
 * reaches the exception built by getMissingProxyClassException. The only shared state is the model
 * class set, built once at class load and never changed.
 */
package io.realm;

import android.util.JsonReader;

import com.weldemex.kuozhi.cuour.db.realm.bean.DownloadCacheBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.M3U8DownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class CuourModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * The four model classes this mediator serves, returned as-is by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // Initial capacity 4 matches the four classes added below.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(4);
        set.add(GenseeVodDownloadBean.class);
        set.add(M3U8DownloadBean.class);
        set.add(DownloadCacheBean.class);
        set.add(VideoDownloadBean.class);
        // Wrapped as unmodifiable so a caller of getModelClasses cannot add or remove classes from
        // the shared static set.
        modelClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(GenseeVodDownloadBean.class, au.a());
        infoMap.put(M3U8DownloadBean.class, aw.a());
        infoMap.put(DownloadCacheBean.class, bc.q());
        infoMap.put(VideoDownloadBean.class, ay.a());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);
        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return au.a(schemaInfo);
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return aw.a(schemaInfo);
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return bc.a(schemaInfo);
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return ay.a(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return "GenseeVodDownloadBean";
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return "M3U8DownloadBean";
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return "LocalVideoDataBean";
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return "VideoDownloadBean";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object obj, io.realm.internal.Row row,
                                    io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue , List<String> excludeFields) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // obj is cast to BaseRealm here, so a caller passing any other type gets a
            // ClassCastException before the class is checked.
            objectContext.set((BaseRealm) obj, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(GenseeVodDownloadBean.class)) {
                return clazz.cast(new au());
            } else if (clazz.equals(M3U8DownloadBean.class)) {
                return clazz.cast(new aw());
            } else if (clazz.equals(DownloadCacheBean.class)) {
                return clazz.cast(new bc());
            } else if (clazz.equals(VideoDownloadBean.class)) {
                return clazz.cast(new ay());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update,
                          Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy instance's class is a subclass of the model, so getSuperclass yields the model
        // class; a plain object created with new GenseeVodDownloadBean() already has
        // GenseeVodDownloadBean as its class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((realmObject instanceof io.realm.internal.RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass());

        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return clazz.cast(au.a(realm, (au.b_2) realm.getSchema().getColumnInfo(GenseeVodDownloadBean.class), (GenseeVodDownloadBean) realmObject, update, cache, flags));
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return clazz.cast(aw.a(realm, (aw.b_2) realm.getSchema().getColumnInfo(M3U8DownloadBean.class), (M3U8DownloadBean) realmObject, update, cache, flags));
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return clazz.cast(bc.a(realm, (bc.b_2) realm.getSchema().getColumnInfo(DownloadCacheBean.class), (DownloadCacheBean) realmObject, update, cache, flags));
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return clazz.cast(ay.a(realm, (ay.b_2) realm.getSchema().getColumnInfo(VideoDownloadBean.class), (VideoDownloadBean) realmObject, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class clazz = (object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(GenseeVodDownloadBean.class)) {
            au.a(realm, (GenseeVodDownloadBean) object, cache);
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            aw.a(realm, (M3U8DownloadBean) object, cache);
        } else if (clazz.equals(DownloadCacheBean.class)) {
            bc.a(realm, (DownloadCacheBean) object, cache);
        } else if (clazz.equals(VideoDownloadBean.class)) {
            ay.a(realm, (VideoDownloadBean) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void a(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            // The first element goes through the single-object helper so that clazz is known
            // before the remaining elements are handed over.
            RealmModel object = iterator.next();
            Class clazz = (object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(GenseeVodDownloadBean.class)) {
                au.a(realm, (GenseeVodDownloadBean) object, cache);
            } else if (clazz.equals(M3U8DownloadBean.class)) {
                aw.a(realm, (M3U8DownloadBean) object, cache);
            } else if (clazz.equals(DownloadCacheBean.class)) {
                bc.a(realm, (DownloadCacheBean) object, cache);
            } else if (clazz.equals(VideoDownloadBean.class)) {
                ay.a(realm, (VideoDownloadBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest of the iterator goes to the helper picked by the first element's class, so
            // for [M3U8DownloadBean, VideoDownloadBean] the second element is also passed to aw's
            // iterator overload.
            if (iterator.hasNext()) {
                // Use type specific executor.
                if (clazz.equals(GenseeVodDownloadBean.class)) {
                    au.a(realm, iterator, cache);
                } else if (clazz.equals(M3U8DownloadBean.class)) {
                    aw.a(realm, iterator, cache);
                } else if (clazz.equals(DownloadCacheBean.class)) {
                    bc.a(realm, iterator, cache);
                } else if (clazz.equals(VideoDownloadBean.class)) {
                    ay.a(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void b(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class clazz = (object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(GenseeVodDownloadBean.class)) {
            au.b(realm, (GenseeVodDownloadBean) object, cache);
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            aw.b(realm, (M3U8DownloadBean) object, cache);
        } else if (clazz.equals(DownloadCacheBean.class)) {
            bc.b(realm, (DownloadCacheBean) object, cache);
        } else if (clazz.equals(VideoDownloadBean.class)) {
            ay.b(realm, (VideoDownloadBean) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void b(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            Class clazz = (object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(GenseeVodDownloadBean.class)) {
                au.b(realm, (GenseeVodDownloadBean) object, cache);
            } else if (clazz.equals(M3U8DownloadBean.class)) {
                aw.b(realm, (M3U8DownloadBean) object, cache);
            } else if (clazz.equals(DownloadCacheBean.class)) {
                bc.b(realm, (DownloadCacheBean) object, cache);
            } else if (clazz.equals(VideoDownloadBean.class)) {
                ay.b(realm, (VideoDownloadBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if (iterator.hasNext()) {
                // Use type specific executor.
                if (clazz.equals(GenseeVodDownloadBean.class)) {
                    au.b(realm, iterator, cache);
                } else if (clazz.equals(M3U8DownloadBean.class)) {
                    aw.b(realm, iterator, cache);
                } else if (clazz.equals(DownloadCacheBean.class)) {
                    bc.b(realm, iterator, cache);
                } else if (clazz.equals(VideoDownloadBean.class)) {
                    ay.b(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        checkClass(clazz);
        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return clazz.cast(au.a(realm, json, update));
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return clazz.cast(aw.a(realm, json, update));
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return clazz.cast(bc.a(realm, json, update));
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return clazz.cast(ay.a(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        checkClass(clazz);
        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return clazz.cast(au.a(realm, reader));
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return clazz.cast(aw.a(realm, reader));
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return clazz.cast(bc.a(realm, reader));
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return clazz.cast(ay.a(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model class is the superclass of the proxy class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(GenseeVodDownloadBean.class)) {
            return clazz.cast(au.a((GenseeVodDownloadBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(M3U8DownloadBean.class)) {
            return clazz.cast(aw.a((M3U8DownloadBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DownloadCacheBean.class)) {
            return clazz.cast(bc.a((DownloadCacheBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoDownloadBean.class)) {
            return clazz.cast(ay.a((VideoDownloadBean) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
