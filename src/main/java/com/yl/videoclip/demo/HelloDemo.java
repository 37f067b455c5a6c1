/*
 * Demo methods with no fields or shared state: static greeters printing one word, six methods that
 * turn a checked Exception into a RuntimeException, wall-clock checks that compare three separate
 * millisecond reads, getters for a new Date, and empty loops. Each method stands alone and can be
 * called in any order.
 */
package com.yl.videoclip.demo;

import java.util.Date;

public class HelloDemo {

    /**
     * sayHelloJ through sayHelloP ignore args entirely, so null or an empty array works, and each
     * prints the same fixed line.
     */
    public static void sayHelloJ(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloK(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloL(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloM(String[] args) {
        System.out.println("Hello");
    }

    /**
     * throwFirst through throwSixth share this body; each wraps an Exception with the same message
     * "Failed", so the stack trace of the cause, not the message, tells which method threw.
     */
    void throwFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloN(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloO(String[] args) {
        System.out.println("Hello");
    }

    void throwSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each comparison reads the clock again, so the outcome depends on when each read happens;
     * "stood still" needs both later reads to equal start.
     */
    void checkClockBasic() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Repeats the checkClockBasic logic. Since the granularity of currentTimeMillis can be coarser
     * than one millisecond on some systems, all three reads may land in one tick and print "Time
     * stood still!" even on a working clock.
     */
    void checkClockExtended() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloP(String[] args) {
        System.out.println("Hello");
    }

    void throwFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Identical three-read check; checkClockFinal below is the same again.
     */
    void checkClockRange() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date of the moment of the call; getBaseDate gives the same kind of value, and
     * two calls never share an object.
     */
    Date getCurrentDate() {
        return new Date();
    }

    void checkClockFinal() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getBaseDate() {
        return new Date();
    }

    /**
     * Both idle loops count i from 0 to 9 with an empty body and have no visible result.
     */
    void idleLoopOne() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {}
    }
}
