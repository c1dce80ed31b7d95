/*
 * Small text-file helpers: readFile returns a file's lines rejoined with \n, and writeFile
 * replaces a file by writing a .tmp sibling and renaming it over the target.
 */
package app.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * 读一个文本文件
     * @param file 文件
     * @return java.lang.String
     */
    public static String readFile(File file){
        // Lines are rejoined with one \n and no trailing newline, so "a\r\nb\n" reads back as
        // "a\nb"; bytes are decoded with the platform default charset.
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(fileIn));
            String line = null;
            String separator = "";
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(separator).append(line);
                separator = "\n";
            }
        } catch (Throwable e) {
            // 读取失败时返回已读到的内容
        } finally {
            try {
                if(fileIn!=null)
                    fileIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any error, including a missing file, ends reading silently, so this may be partial or
        // empty content; it is never null.
        return stringBuilder.toString();
    }

    /**
     * 读取文本文件
     * @param path 文件路径
     * @return java.lang.String
     */
    public static String readFile(String path){
        return readFile(new File(path));
    }

    public static void writeFile(String path,String text){
        // Writing to path + ".tmp" first leaves the target untouched when writing fails, since the
        // return in the catch skips the rename; a leftover temp file is deleted before writing.
        String tmpFileName = path + ".tmp";
        FileOutputStream stream = null;
        try {
            File file = new File(tmpFileName);
            File parent = new File(file.getParent());
            if(!parent.exists()){
                parent.mkdirs();
            }
            file.delete();
            stream = new FileOutputStream(file);
            stream.write(text.getBytes());
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if(stream!=null){
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        File tmpFile = new File(tmpFileName);
        tmpFile.renameTo(new File(path));
    }

}
