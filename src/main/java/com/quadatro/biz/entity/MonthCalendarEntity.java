/*
 * Adapter list item that reports item type 0 for every instance and holds no other data.
 */
package com.quadatro.biz.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MonthCalendarEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }

}
