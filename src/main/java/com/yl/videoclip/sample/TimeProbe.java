/*
 * A plain class with no fields whose methods each do one independent job: compare successive
 * readings of the system clock and print a verdict, return a new Date, throw an unchecked
 * exception wrapping a checked one, print a greeting, or run an empty ten-step loop. Since no
 * method reads or writes shared state, they can be called in any order and on any instance.
 */
package com.yl.videoclip.sample;

import java.util.Date;

public
class TimeProbe
{
    void
    checkClock0()
    {
        // Each comparison calls currentTimeMillis again, so with now = 500 and later reads of 500
        // then 500 the stood-still message prints, while reads of 500 then 501 print the forward
        // message.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate1()
    {
        // Returns a new object on every call, so a caller may change it without affecting other
        // results.
        return new Date();
    }
    
    void throwFailed2()
    {
        try {
            // The try exists only to turn the checked Exception into a RuntimeException, so the
            // method always exits by throwing, with the Failed exception as its cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void throwFailed5()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    Date newDate6()
    {
        return new Date();
    }
    
    public static void sayHello7(String[] args)
    {
        // Static, so it can be called without a TimeProbe; args is ignored.
        System.out.println("Hello");
    }
    
    void throwFailed8()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void throwFailed9()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public static void sayHello10(String[] args)
    {
        System.out.println("Hello");
    }
    
    Date newDate11()
    {
        return new Date();
    }
    
    void throwFailed12()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void throwFailed13()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void checkClock14()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    public static void sayHello15(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void sayHello16(String[] args)
    {
        System.out.println("Hello");
    }
    
    void throwFailed17()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void throwFailed18()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    Date newDate19()
    {
        return new Date();
    }
    
    void checkClock20()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    void loopTen3()
    {
        // With an empty body the loop changes nothing outside i and finishes after ten iterations.
        for (int i=0; i<10; i++)
            ;
    }
    
    void loopTen4()
    {
        for (int i=0; i<10; i++)
            ;
    }
}
