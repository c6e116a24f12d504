/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.quadatro.biz.entity;

public class DivideEntity {
}
