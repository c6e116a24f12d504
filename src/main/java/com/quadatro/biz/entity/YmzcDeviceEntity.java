package com.quadatro.biz.entity;

/**
 * Response of getDeviceStatus, whose code/msg envelope the device converter checks. Has no fields or
 * methods; only its type carries meaning.
 */
public class YmzcDeviceEntity {
}
