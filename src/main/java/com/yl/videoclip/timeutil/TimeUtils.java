/*
 * Holds unrelated package-private helpers that share no state. Several getters return a new Date
 * holding the current time at the moment of the call. Clock-check methods compare later
 * System.currentTimeMillis readings with an earlier one and print one of three messages. Other
 * methods throw a checked Exception and rethrow it wrapped in a RuntimeException, static methods
 * print a fixed greeting, and two methods run empty loops.
 */
package com.yl.videoclip.timeutil;

import java.util.Date;

public class TimeUtils {
    /**
     * new Date() records the current wall-clock time in milliseconds, so two calls can differ.
     * getSystemDate, getNowDate, getTodayDate and getDateValue behave the same way.
     */
    Date getCurrentDate() {
        return new Date();
    }

    Date getSystemDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    /**
     * Each branch test reads the clock again, so then is compared with a second reading and
     * possibly a third. The first branch is reached only if the wall clock is set back between
     * reads, since currentTimeMillis is not monotonic. "Stood still" prints when the millisecond
     * has not advanced.
     */
    void checkClockDirection() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: callers always get a RuntimeException whose cause is the Exception
     * "Failed".
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrapping as throwWrappedFailure.
     */
    void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * args is ignored, and only "Hello" is printed.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same reading and branch order as checkClockDirection.
     */
    void compareClockTime() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same reading and branch order as checkClockDirection.
     */
    void logTimeChange() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws the wrapped "Failed" exception.
     */
    void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Ignores args, like sayHello.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date getTodayDate() {
        return new Date();
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always throws the wrapped "Failed" exception.
     */
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloMessage(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way clock comparison as checkClockDirection.
     */
    void reportClockDrift() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getDateValue() {
        return new Date();
    }

    /**
     * Runs ten iterations with an empty body, so it has no observable effect and no set duration.
     */
    void spinWait() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    /**
     * Same empty ten-step loop as spinWait.
     */
    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}
