package com.quadatro.biz.entity;

/**
 * One product type row. Stored as JSON by TypeConverter, so the field names are the stored keys; fields
 * stay 0 or null until set.
 */
public class TypeEntity {
    private int id;
    private String name;
    private String price;
    private String weight;
    private String total_balance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }
}
