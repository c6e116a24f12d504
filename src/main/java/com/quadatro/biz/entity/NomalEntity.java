package com.quadatro.biz.entity;

/**
 * Response of the plain write calls: the envelope only, with no data. Fields are named as the JSON
 * keys, which Gson maps by exact name.
 */
public class NomalEntity {
    private String status;
    private int code;
    private String message;

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
