/*
 * Wraps a CommonDate as one row of a sectioned list, the same way the calendar wrapper does.
 * Header rows carry a title and an isMore flag, and item rows hold the CommonDate in the inherited
 * t field. Equality and hashing both use isMore, isHeader, header and t, and Objects.equals lets
 * either side be null.
 */
package com.quadatro.biz.entity;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.Objects;

public class SectionCommonDate extends SectionEntity<CommonDate> {

    private boolean isMore;

    public SectionCommonDate(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore =  isMore;
    }

    public SectionCommonDate(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionCommonDate(CommonDate commonDate) {
        super(commonDate);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SectionCommonDate{")
                .append("isMore=" + isMore)
                .append(", isHeader=" + isHeader)
                .append(", header=" + header);
        // Item rows append the wrapped CommonDate's own text; header rows stop after the header
        // value.
        if (!isHeader){
            sb.append(",t=" + t.toString());
        }
        return sb.toString();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SectionCommonDate objEntity = (SectionCommonDate) obj;
        // isMore is checked first, so two headers with the same title are unequal when only one
        // has isMore set to true.
        if (isMore != objEntity.isMore)
            return false;
        return isHeader == objEntity.isHeader && Objects.equals(header, objEntity.header) && Objects.equals(t, objEntity.t);
    }

    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        return Objects.hash(isMore, isHeader, header, t);
    }
}
