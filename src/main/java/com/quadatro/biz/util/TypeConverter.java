/*
 * Lets greenDAO keep a List<TypeEntity> property in one JSON text column, with Gson serializing
 * the list and rebuilding it from the stored string.
 */
package com.quadatro.biz.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadatro.biz.entity.TypeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TypeConverter implements PropertyConverter<List<TypeEntity>,String> {

    @Override
    public List<TypeEntity> convertToEntityProperty(String databaseValue) {
        return fromJson(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(List<TypeEntity> entityProperty) {
        return toJson(entityProperty);
    }

    /**
     * 功能：反序列化
     */
    public List<TypeEntity> fromJson(String data) {
        //转成list
        Type listType = new TypeToken<ArrayList<TypeEntity>>(){}.getType();

        return new Gson().fromJson(data,listType);
    }

    /**
     * 功能：序列化
     */
    public String toJson(List<TypeEntity> list) {
        // A null list is stored as the text "null", which fromJson turns back into null.
        return new Gson().toJson(list);
    }
}
