/*
 * Demo methods with no fields: getters that return a new Date of the current instant, static
 * greeters, wall-clock checks built on three separate millisecond reads, methods that rethrow a
 * checked Exception as a RuntimeException, and empty loops. Nothing is shared between them, so any
 * call order gives the same behaviour.
 */
package com.yl.videoclip.demo;

import java.util.Date;

public class TimeAndDateDemo {

    /**
     * Despite the different names, getCurrentDate, getLocalDate, getTimestamp and fetchDate each
     * return a plain Date of the current instant; Date carries no time zone of its own.
     */
    Date getCurrentDate() {
        return new Date();
    }

    /**
     * sayHelloA, sayHelloB and sayHelloC ignore args and print one fixed line.
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Three separate clock reads: start, then one per comparison, so the printed branch depends on
     * when each read happens; checkClockDirectionB and checkClockDirectionC repeat this unchanged.
     */
    void checkClockDirectionA() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getLocalDate() {
        return new Date();
    }

    /**
     * throwWrappedA through throwWrappedE always throw a RuntimeException whose cause is an
     * Exception with message "Failed".
     */
    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getTimestamp() {
        return new Date();
    }

    void checkClockDirectionB() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDirectionC() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }

    Date fetchDate() {
        return new Date();
    }

    void throwWrappedE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * idleLoopA to idleLoopE and idleLoopG run ten empty iterations and return nothing.
     */
    void idleLoopA() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopB() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopC() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopD() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopE() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopG() {
        for (int i = 0; i < 10; i++) {}
    }
}
