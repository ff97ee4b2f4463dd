/*
 * Formats a Calendar as a fixed-width timestamp string for log text.
 */
package jp.tu.fw.log;

import java.util.Calendar;

public class LogUtil {

    /**
     * Produces yyyy/MM/dd HH:mm:ss.SSS. A null calendar returns placeholder
     * text instead of throwing.
     */
    public static String getCalendar(Calendar _date) {
        String ret = "Calendar is NULL";
        if(null!=_date) {
            ret = String.format("%04d", _date.get(Calendar.YEAR)) + "/";
            // Calendar.MONTH counts from zero, so January is 0 and is printed as 01.
            ret += String.format("%02d", _date.get(Calendar.MONTH)+1) + "/";
            ret += String.format("%02d", _date.get(Calendar.DATE)) + " ";
            ret += String.format("%02d", _date.get(Calendar.HOUR_OF_DAY)) + ":";
            ret += String.format("%02d", _date.get(Calendar.MINUTE)) + ":";
            ret += String.format("%02d", _date.get(Calendar.SECOND)) + ".";
            // Every field is zero-padded, so a millisecond value of 7 prints as 007.
            ret += String.format("%03d", _date.get(Calendar.MILLISECOND));
        }
        return(ret);
    }

}
