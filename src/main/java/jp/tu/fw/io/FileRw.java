/*
 * Appends text lines or PNG bitmap bytes to one file whose path is fixed at construction, reads it
 * back line by line as UTF-8, and can delete it. Each write or read opens and closes its own
 * stream, so nothing is held open between calls. I/O failures are caught and not rethrown.
 */
package jp.tu.fw.io;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileRw {
    private String filePath = null;
    private File file = null;

    public FileRw(String _dir, String _file) {
        if(null==_dir || _dir.equals("")) {
            _dir = FileRw.getExtDirPath() + "/tuDebug";
        }
        if(null==_file || _file.equals("")) {
            _file = "tuDebugLog.txt";
        }
        // mkdir creates only the final directory, so the parents of _dir must already exist for
        // later writes to succeed.
        File d = new File(_dir);
        if (false==d.exists() || false==d.isDirectory()) {
            d.mkdir();
        }
        // With both arguments null or empty, the path becomes the external storage root plus
        // /tuDebug/tuDebugLog.txt.
        this.filePath = _dir + "/" + _file;
        this.file = new File(this.filePath);
    }

    public static final String STR_CODE_UTF8 = "UTF8";

    /**
     * 既にExistsしているか？
     * @return true->存在する false->存在しない
     */
    public boolean isExists() {
        return this.file.exists();
    }
    /**
     * 既にExistsしていれば、消す
     * @return true->消えた false->消えなかった
     */
    public boolean delete() {
        // Returns false both when the file is absent and when File.delete does not remove it.
        boolean ret = false;
        if(this.isExists()) {
            ret = this.file.delete();
        }
        return(ret);
    }
    /**
     * 追記する
     * @param _str 出力したいデータ
     */
    public void write(String _str) {
        // Opens in append mode, so every call adds to the end of the file. An IOException is
        // caught and dropped, and the caller gets no signal; the file is closed either way.
        try (FileOutputStream fos = new FileOutputStream(this.file, true);
             OutputStreamWriter osw = new OutputStreamWriter(fos, FileRw.STR_CODE_UTF8);
             BufferedWriter bw = new BufferedWriter(osw)) {
            bw.write(_str);
        } catch(IOException e) {
        }
    }
    /**
     * 追記する
     * @param _bitmap 出力したいデータ
     */
    public void write(Bitmap _bitmap) {
        try (FileOutputStream fos = new FileOutputStream(this.file, true);
             ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 80 has no effect. The encoded bytes go after
            // any existing file content rather than replacing it.
            _bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
            fos.write(os.toByteArray());
        } catch(IOException e) {
        }
    }
    /**
     * 追記する
     * @param _str 出力したいデータ
     */
    public void writeLine(String _str) {
        // The newline is joined to the text first, so the line and its terminator are written in
        // one append.
        this.write(_str + "\n");
    }
    /**
     * 全行読み込む
     * @return 読み込んだ結果
     */
    public List<String> readAll() {
        // If the file cannot be opened, the list stays empty. If a read fails partway, the lines
        // read before the failure are returned.
        List<String> ret = new ArrayList<String>(0);
        try (FileInputStream fis = new FileInputStream(this.file.getPath());
             InputStreamReader fsr = new InputStreamReader(fis, FileRw.STR_CODE_UTF8);
             BufferedReader br = new BufferedReader(fsr)) {
            for(;;) {
                String line = br.readLine();
                if(null==line) {
                    break;
                } else {
                    ret.add(line);
                }
            }
        } catch(Exception e) {
        }
        return(ret);
    }

    public static String getExtDirPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public String getFilePath() {
        return this.filePath;
    }
}
