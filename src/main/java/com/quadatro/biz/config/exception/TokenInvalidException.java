/*
 * Unchecked exception with only a no-argument constructor. GSonResponseBodyConverter throws it for
 * codes 4001 and 4002, and the retry in ProxyHandler matches it with instanceof to trigger one
 * token refresh.
 */
package com.quadatro.biz.config.exception;

public class TokenInvalidException extends RuntimeException {


    /**
     * 非RuntimeException为编译期异常，Java编译器在编译期间强制处理该类异常。
     * 当抛出的异常是RuntimeException，Java编译期不会强制处理。
     *
     * 异常处理
     * 将异常暴露给上一级代码，通过throws或throw来实现。
     *
     * 最小化的catch块
     * 横在编译器和程序员之间的是一个人的异常处理能力，如果程序有异常，程序员知道异常发生的原因，做好最直接的异常处理，而不是用一个catch语句捕获全部情况。
     *
     */
}
