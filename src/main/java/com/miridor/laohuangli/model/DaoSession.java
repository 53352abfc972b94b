/*
 * greenDAO session owning the DAOs for JPushMes and CityIdBean entities. The constructor takes
 * each DAO's config from the supplied map, sets up its identity scope with the given type and
 * builds the DAO from it. It then registers each DAO under its entity class so the base session's
 * generic entity calls reach the right DAO. clear empties both identity scopes.
 */
package com.miridor.laohuangli.model;

import com.miridor.laohuangli.model.weather.CityIdBean;
import com.miridor.laohuangli.model.weather.CityIdBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jPushMesDaoConfig;

    private final JPushMesDao jPushMesDao;
    private final DaoConfig cityIdBeanDaoConfig;
    private final CityIdBeanDao cityIdBeanDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned so this session's identity scope is not shared with other
        // sessions. The map must contain both DAO classes.
        jPushMesDaoConfig = daoConfigMap.get(JPushMesDao.class).clone();
        jPushMesDaoConfig.initIdentityScope(type);


        cityIdBeanDaoConfig = daoConfigMap.get(CityIdBeanDao.class).clone();
        cityIdBeanDaoConfig.initIdentityScope(type);


        // Each DAO is built only after its config's identity scope is initialised, and it receives
        // this session.
        jPushMesDao = new JPushMesDao(jPushMesDaoConfig, this);
        cityIdBeanDao = new CityIdBeanDao(cityIdBeanDaoConfig, this);

        // Registration maps entity class to DAO; an entity class not registered here cannot be
        // handled through the session's generic methods.
        registerDao(JPushMes.class, jPushMesDao);
        registerDao(CityIdBean.class, cityIdBeanDao);
    }

    /**
     * Drops the cached entity objects held in both identity scopes; it does not delete database
     * rows.
     */
    public void clear() {
        jPushMesDaoConfig.clearIdentityScope();
        cityIdBeanDaoConfig.clearIdentityScope();
    }

    public JPushMesDao getJPushMesDao() {
        return jPushMesDao;
    }

    public CityIdBeanDao getCityIdBeanDao() {
        return cityIdBeanDao;
    }

}
