/*
 * Groups standalone helpers with no fields: clock checks that print one of three messages, loops
 * with no body, Date factories, methods that always throw, and static greeting printers. The
 * static greeting methods need no instance; the rest need a TimeUtils object but read no state, so
 * calls can come in any order.
 */
package com.yl.videoclip.sample;

import java.util.Date;

public
class TimeUtils
{
    void
    checkClock0()
    {
        // Only the first read is stored; the second read decides the backwards-clock branch and a
        // third, later read decides between equal and forward, so the result reflects two
        // different moments.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    public static void sayHello1(String[] args)
    {
        // Prints Hello once per call whatever args holds.
        System.out.println("Hello");
    }
    
    void loopTen2()
    {
        // The semicolon on the next line is the whole loop body, so only i changes.
        for (int i=0; i<10; i++)
            ;
    }
    
    public static void sayHello3(String[] args)
    {
        System.out.println("Hello");
    }
    
    void loopTen4()
    {
        for (int i=0; i<10; i++)
            ;
    }
    
    void
    checkClock5()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate6()
    {
        // The Date reflects the moment of the call.
        return new Date();
    }
    
    void loopTen7()
    {
        for (int i=0; i<10; i++)
            ;
    }
    
    void loopTen8()
    {
        for (int i=0; i<10; i++)
            ;
    }
    
    void
    checkClock9()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate10()
    {
        return new Date();
    }
    
    public static void sayHello11(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void sayHello12(String[] args)
    {
        System.out.println("Hello");
    }
    
    void throwFailed13()
    {
        try {
            // Wrapping lets the method throw without declaring Exception; callers see a
            // RuntimeException whose getCause() is the Failed exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public static void sayHello14(String[] args)
    {
        System.out.println("Hello");
    }
    
    Date newDate15()
    {
        return new Date();
    }
    
    void
    checkClock16()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    public static void sayHello17(String[] args)
    {
        System.out.println("Hello");
    }
    
    void throwFailed18()
    {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    Date newDate20()
    {
        return new Date();
    }
    
    void loopTen19()
    {
        for (int i=0; i<10; i++)
            ;
    }
}
