/*
 * Holds the DAOs for one unit of work: each session clones the master's ProductTypeDao config,
 * gives the clone its own identity scope, builds the DAO on it, and registers it for ProductType
 * entities.
 */
package com.quadatro.biz.module.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig productTypeDaoConfig;

    private final ProductTypeDao productTypeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session a private identity scope instead of one cache shared by every
        // session of the master.
        productTypeDaoConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeDaoConfig.initIdentityScope(type);

        productTypeDao = new ProductTypeDao(productTypeDaoConfig, this);

        registerDao(ProductType.class, productTypeDao);
    }

    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

}
