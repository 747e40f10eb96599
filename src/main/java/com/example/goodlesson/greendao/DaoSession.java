/*
 * Binds one SaveModuleBeanDao to a database and an identity scope. It registers that DAO under
 * SaveModuleBean, so the generic session methods route that entity to it. Each session clones the
 * shared config, so its entity cache stays separate from other sessions.
 */
package com.example.goodlesson.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig saveModuleBeanDaoConfig;

    private final SaveModuleBeanDao saveModuleBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope does not change the config shared by the master. If the
        // DAO was never registered, get returns null and clone throws NullPointerException.
        saveModuleBeanDaoConfig = daoConfigMap.get(SaveModuleBeanDao.class).clone();
        saveModuleBeanDaoConfig.initIdentityScope(type);

        saveModuleBeanDao = new SaveModuleBeanDao(saveModuleBeanDaoConfig, this);

        registerDao(SaveModuleBean.class, saveModuleBeanDao);
    }

    /**
     * Empties only the cached entities; rows in the database stay.
     */
    public void clear() {
        saveModuleBeanDaoConfig.clearIdentityScope();
    }

    public SaveModuleBeanDao getSaveModuleBeanDao() {
        return saveModuleBeanDao;
    }

}
