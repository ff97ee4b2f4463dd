package jp.tu.fw.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerUtil {
    public LoggerUtil() {
    }

    /**
     * Selects the header label. Any other value, including MODE_NONE, gets the plain label.
     */
    public static final int MODE_INFO  = 0;
    public static final int MODE_WARN  = 1;
    public static final int MODE_ERROR = 2;
    public static final int MODE_DEBUG = 3;
    public static final int MODE_NONE = -1;

    public static String getHeader(int _mode) {
        Date date = new Date();
        String ret = "";
        // Built per call because a SimpleDateFormat instance is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ret += sdf.format(date);
        switch(_mode) {
        case MODE_INFO:
            // Counting full-width characters as two columns, every level's label is 9 columns
            // wide, e.g. 情報 is 4 plus 5 spaces and デバッグ is 8 plus 1, so the colons line up.
            ret += "     情報：";
            break;
        case MODE_WARN:
            ret += "     警告：";
            break;
        case MODE_ERROR:
            ret += "   エラー：";
            break;
        case MODE_DEBUG:
            ret += " デバッグ：";
            break;
        default:
            ret += " ：";
            break;
        }
        return(ret);
    }

}
