// Stand-in for the Baidu location SDK's Address: the address parts of a fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;
    public final String street;

    Address(String address, String city, String street) {
        this.address = address;
        this.city = city;
        this.street = street;
    }

    @Override
    public String toString() {
        return address == null ? "" : address;
    }
}
