/*
 * Wraps a CalendarEntity as one row of a sectioned list. A header row carries a title string and
 * an isMore flag, and an item row carries the CalendarEntity in the inherited t field. equals and
 * hashCode use the same four values (isMore, isHeader, header, t), so rows that match on all of
 * them count as equal in hashed collections and list comparisons.
 */
package com.quadatro.biz.entity;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.Objects;

public class SectionCalendarEntity extends SectionEntity<CalendarEntity> {

    /**
     * Extra flag kept next to the header text. Only the three-argument constructor and setMore set
     * it, so other rows start as false.
     */
    private boolean isMore;

    public SectionCalendarEntity(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SectionCalendarEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionCalendarEntity(CalendarEntity calendarEntity) {
        super(calendarEntity);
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
        sb.append("CalendarEntity{")
                .append("isMore=" + isMore)
                .append(", isHeader=" + isHeader)
                .append(", header=" + header);
        // Only item rows print their wrapped entity; header rows end with a closing brace and a
        // newline instead.
        if (!isHeader) {
            sb.append(",t=" + t.toString());
        } else {
            sb.append("}\n");
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SectionCalendarEntity objEntity = (SectionCalendarEntity) obj;
        if (isMore != objEntity.isMore || isHeader != objEntity.isHeader)
            return false;
        return (header == null ? objEntity.header == null : header.equals(objEntity.header))
                && (t == null ? objEntity.t == null : t.equals(objEntity.t));
    }

    /**
     * Objects.hash needs API level 19, which is why the method carries the KitKat requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(isMore, isHeader, header, t);
    }
}
