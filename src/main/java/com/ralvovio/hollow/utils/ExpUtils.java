/*
 * Maps an experience total to a level label and to the threshold that ends that level. Both
 * methods test the same seventeen thresholds from highest to lowest with strict greater-than, so a
 * value exactly on a threshold belongs to the lower level. The two methods must be changed
 * together to stay in step.
 */
package com.ralvovio.hollow.utils;

public class ExpUtils {
    /**
     * Returns an HTML font snippet: 5 gives Lv1, 6 gives Lv2, and 300000 gives Lv17. Levels 1-5,
     * 6-10, 11-13, 14-15 and 16-18 share one color each.
     */
    public static String expLv(int exp){
        if (exp>300000){
            return "<font size=10 color=#f27b2c> Lv18<font/>";
        }
        if (exp>100000){
            return "<font size=10 color=#f27b2c> Lv17<font/>";
        }
        if (exp>60000){
            return "<font size=10 color=#f27b2c> Lv16<font/>";
        }
        if (exp>30000){
            return "<font size=10 color=#ff2f3c> Lv15<font/>";
        }
        if (exp>18000){
            return "<font size=10 color=#ff2f3c> Lv14<font/>";
        }
        if (exp>10000){
            return "<font size=10 color=#f6b041> Lv13<font/>";
        }
        if (exp>6000){
            return "<font size=10 color=#f6b041> Lv12<font/>";
        }
        if (exp>3000){
            return "<font size=10 color=#f6b041> Lv11<font/>";
        }
        if (exp>2000){
            return "<font size=10 color=#64a3ff> Lv10<font/>";
        }
        if (exp>1000){
            return "<font size=10 color=#64a3ff> Lv9<font/>";
        }
        if (exp>500){
            return "<font size=10 color=#64a3ff> Lv8<font/>";
        }
        if (exp>200){
            return "<font size=10 color=#64a3ff> Lv7<font/>";
        }
        if (exp>100){
            return "<font size=10 color=#64a3ff> Lv6<font/>";
        }
        if (exp>50){
            return "<font size=10 color=#66d7ae> Lv5<font/>";
        }
        if (exp>30){
            return "<font size=10 color=#66d7ae> Lv4<font/>";
        }
        if (exp>15){
            return "<font size=10 color=#66d7ae> Lv3<font/>";
        }
        if (exp>5){
            return "<font size=10 color=#66d7ae> Lv2<font/>";
        }
        // Zero and negative totals also land here as Lv1.
        return "<font size=10 color=#66d7ae> Lv1<font/>";
    }

    /**
     * Returns the value a total must pass to leave its level: 150 is Lv6, so the result is 200.
     */
    public static int maxExp(int exp){
        if (exp>300000){
            // Above the top threshold there is no next level, so one past it is returned.
            return 300001;
        }
        if (exp>100000){
            return 300000;
        }
        if (exp>60000){
            return 100000;
        }
        if (exp>30000){
            return 60000;
        }
        if (exp>18000){
            return 30000;
        }
        if (exp>10000){
            return 18000;
        }
        if (exp>6000){
            return 10000;
        }
        if (exp>3000){
            return 6000;
        }
        if (exp>2000){
            return 3000;
        }
        if (exp>1000){
            return 2000;
        }
        if (exp>500){
            return 1000;
        }
        if (exp>200){
            return 500;
        }
        if (exp>100){
            return 200;
        }
        if (exp>50){
            return 100;
        }
        if (exp>30){
            return 50;
        }
        if (exp>15){
            return 30;
        }
        if (exp>5){
            return 15;
        }
        // Lv1, including zero and negative totals, ends at 5.
        return 5;
    }
}
