/*
 * Lets greenDAO keep a List<String> property in one text column by converting the list to and from
 * a JSON array with Gson, e.g. ["a","b"].
 */
package com.quadatro.biz.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 功能：类型转化器，用于将数据类型存入 SQLite 数据库，和从数据库提取
 */
public class StringConverter implements PropertyConverter<List<String>,String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return fromJson(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return toJson(entityProperty);
    }

    /**
     * 功能：反序列化
     */
    public List<String> fromJson(String data) {

        //转成list
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();

        // A null column value gives back a null list.
        return new Gson().fromJson(data,listType);
    }

    /**
     * 功能：序列化
     */
    public String toJson(List<String> list) {
        return new Gson().toJson(list);
    }
}
