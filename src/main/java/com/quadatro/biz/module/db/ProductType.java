/*
 * Plain data holder for one PRODUCT_TYPE row, with an id, three text fields and two lists.
 * ProductTypeDao fills it from the database through the full constructor or the setters, and reads
 * it back through the getters. The DAO stores both lists in the database as JSON text.
 */
package com.quadatro.biz.module.db;

import com.quadatro.biz.entity.TypeEntity;

import java.util.List;

public class ProductType {
    /**
     * Primitive long, so an entity never has a null id; a new object starts at 0 until a value is
     * set.
     */
    private long id;
    private String totalWeight;
    private String totalBalance;
    private String mark;
    /**
     * Saved as JSON text in the TYPES column by ProductTypeDao; null here means the column is left
     * NULL.
     */
    private List<TypeEntity> types;
    private List<String> urls;

    /**
     * Parameter order matches the column order read by ProductTypeDao.readEntity.
     */
    public ProductType(long id, String totalWeight, String totalBalance,
            String mark, List<TypeEntity> types, List<String> urls) {
        this.id = id;
        this.totalWeight = totalWeight;
        this.totalBalance = totalBalance;
        this.mark = mark;
        this.types = types;
        this.urls = urls;
    }

    public ProductType() {
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<TypeEntity> getTypes() {
        return types;
    }

    public void setTypes(List<TypeEntity> types) {
        this.types = types;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
