/*
 * An Android activity whose onCreate only inflates the activity_sample layout; the other methods
 * are standalone helpers that onCreate does not call. They read the system clock and print one of
 * three verdicts, run empty ten-step loops, return fresh Date objects, wrap a checked exception in
 * an unchecked one, or print a greeting. None of them touches a field, so they share no state and
 * need no call order.
 */
package com.yl.videoclip.sample;

import android.app.Activity;
import android.os.Bundle;

import com.yl.videoclip.R;

import java.util.Date;

public
class SampleActivity extends Activity
{
    @Override
    protected
    void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first so the Activity is set up before its content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
    }
    
    void
    checkClock0()
    {
        // The three branches depend on three separate clock reads, not one comparison: with now =
        // 1000, a second read of 1000 skips the first branch, and a third read of 1001 then prints
        // the forward-moving message.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    void loopTen1()
    {
        // The body is the empty statement, so the loop only counts i from 0 to 9 and returns.
        for (int i=0; i<10; i++)
            ;
    }
    
    void
    checkClock2()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    void
    checkClock3()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    void
    checkClock4()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate5()
    {
        // Each call builds a new Date holding the current time in milliseconds.
        return new Date();
    }
    
    void throwFailed6()
    {
        try {
            // The checked Exception is caught at once and rethrown wrapped, so every call ends in
            // a RuntimeException whose cause carries the message Failed, and callers need no
            // throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    void loopTen13()
    {
        for (int i=0; i<10; i++)
            ;
    }
    
    void
    checkClock7()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    void
    checkClock8()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate9()
    {
        return new Date();
    }
    
    public static void sayHello10(String[] args)
    {
        // The args array is never read; the method prints the same line for any input, including
        // null.
        System.out.println("Hello");
    }
    
    public static void sayHello11(String[] args)
    {
        System.out.println("Hello");
    }
    
    Date newDate12()
    {
        return new Date();
    }
    
    Date newDate14()
    {
        return new Date();
    }
    
    void loopTen16()
    {
        for (int i=0; i<10; i++)
            ;
    }
    
    void
    checkClock15()
    {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    
    Date newDate17()
    {
        return new Date();
    }
    
    public static void sayHello18(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void sayHello19(String[] args)
    {
        System.out.println("Hello");
    }
    
    void loopTen20()
    {
        for (int i=0; i<10; i++)
            ;
    }
}
