package com.quadatro.biz.entity;

/**
 * Response of queryRentTimesByProductSn. Has no fields or methods; only its type carries meaning.
 */
public class RentTimeEntity {
}
