package com.yl.videoclip.utils;

import java.util.Date;

public class DateUtils {

    /**
     * 两个时间相差的分钟数
     * @return whole minutes from start to end, as a string
     */
    public static String gapMin(Date start, Date end) {
        // Integer division truncates: 90 seconds gives "1", and minus 90 seconds gives "-1".
        return String.valueOf((end.getTime() - start.getTime()) / (60 * 1000));
    }
}
