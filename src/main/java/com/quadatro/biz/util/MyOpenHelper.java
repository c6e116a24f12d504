/*
 * Opens the greenDAO database file "lenve.db" and, whenever its schema version changes, hands the
 * upgrade to MigrationHelper for the ProductType table alone.
 */
package com.quadatro.biz.util;

import android.content.Context;

import com.quadatro.biz.module.db.DaoMaster;
import com.quadatro.biz.module.db.ProductTypeDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context) {
        super(context, "lenve.db", null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //更新代码
        MigrationHelper.getInstance().migrate(db, ProductTypeDao.class);
    }
}
